// Bukkit API stand-in.
package org.bukkit.scoreboard;

import java.util.*;

public class Team {
    private final Scoreboard scoreboard;
    private final Set<String> entries = new HashSet<>();
    private final Map<String, String> options = new HashMap<>();

    Team(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
    public boolean hasEntry(String entry) { return entries.contains(entry); }

    public void addEntry(String entry) { scoreboard.teams.values().forEach(team -> team.entries.remove(entry)); entries.add(entry); }

    /**
     * An option never set gives null in this stub, unlike Bukkit, which reports ALWAYS by default.
     */
    public String getOption(String option) { return options.get(option); }
    public void setOption(String option, String value) { options.put(option, value); }
}
