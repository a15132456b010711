// Bukkit API stand-in.
package org.bukkit.scoreboard;

import java.util.*;

public class Scoreboard {
    final Map<String, Team> teams = new HashMap<>();

    public Team getTeam(String name) { return teams.get(name); }
    /**
     * Replaces a team of the same name; Bukkit throws instead.
     */
    public Team registerNewTeam(String name) { teams.put(name, new Team(this)); return teams.get(name); }
}
