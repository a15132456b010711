// Minecraft server stand-in.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.*;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.*;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final World world = new World();
    final List<Player> players = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final List<String> log = new ArrayList<>();
    final CommandSender console = message -> { log.add(message); System.out.println(message); };

    public Server(File folder) { this.folder = folder; Bukkit.setServer(this); }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("target/server"));
        JavaPlugin plugin = server.loadPlugin();
        server.scheduler.tick(20);
        for (int i = 0; i < args.length; i++) {
            server.join(args[i], new Location(server.world, 8 * i, 64, 0));
        }
        server.scheduler.tick(200);
        plugin.onDisable();
    }

    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        Map<String, String> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    public Player join(String name, Location location) {
        Player player = new Player(name, location);
        players.add(player);
        world.getEntities().add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public World getWorld() { return world; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public List<String> getLog() { return log; }

    public void broadcastMessage(String message) {
        console.sendMessage(message);
        players.forEach(player -> player.sendMessage(message));
    }

    /**
     * Understands only team add, modify and join, effect give, kill, summon and skin set, and logs
     * each line prefixed with "> ". Unknown or failing lines return false with a log entry instead
     * of throwing, unlike a real server, which runs any registered command.
     */
    public boolean dispatchCommand(CommandSender sender, String line) {
        console.sendMessage("> " + line);
        String[] word = line.split(" ");
        try {
            if (line.startsWith("team add ")) {
                scoreboardManager.getMainScoreboard().registerNewTeam(word[2])
                        .setOption("displayName", word.length > 3 ? line.split(" ", 4)[3] : word[2]);
            } else if (line.startsWith("team modify ")) {
                team(word[2]).setOption(word[3], line.split(" ", 5)[4]);
            } else if (line.startsWith("team join ")) {
                team(word[2]).addEntry(word[3]);
            } else if (line.startsWith("effect give ")) {
                player(word[2]).addPotionEffect(new PotionEffect(PotionEffectType.valueOf(word[3].toUpperCase()),
                        Integer.parseInt(word[4]) * 20, Integer.parseInt(word[5])));
            } else if (line.startsWith("kill ")) {
                // Sets health to 0 and fires the death event directly; unlike a real kill, no
                // damage event comes first and nothing respawns the player.
                player(word[1]).setHealth(0);
                pluginManager.callEvent(new PlayerDeathEvent(player(word[1])));
            } else if (line.startsWith("summon ")) {
                world.spawnEntity(new Location(world, Double.parseDouble(word[2]), Double.parseDouble(word[3]),
                        Double.parseDouble(word[4])), EntityType.valueOf(word[1].toUpperCase()));
            } else if (!line.startsWith("skin set ")) { // a skin plug-in's command: only logged here
                console.sendMessage("Unknown command");
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            console.sendMessage("Command failed: " + e);
            return false;
        }
    }

    private Team team(String name) { return scoreboardManager.getMainScoreboard().getTeam(name); }
    private Player player(String name) { return players.stream().filter(p -> p.getName().equals(name)).findFirst().orElseThrow(); }
}
