// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<long[]> times = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private long now;

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { runTaskTimer(plugin, task, delay, 0); }

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) { times.add(new long[] {now + delay, period}); tasks.add(task); }

    /**
     * Time moves only when tick is called, and scheduled tasks cannot be cancelled.
     */
    public void tick(int ticks) {
        for (int t = 0; t < ticks; t++) {
            now++;
            for (int i = 0; i < tasks.size(); i++) {
                long[] time = times.get(i);
                if (time[0] <= now) {
                    time[0] = time[1] > 0 ? time[0] + time[1] : Long.MAX_VALUE;
                    tasks.get(i).run();
                }
            }
        }
    }
}
