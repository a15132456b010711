// Bukkit API stand-in.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE, TNT, IRON_GOLEM, SNOWMAN, WOLF, VILLAGER, PLAYER
}
