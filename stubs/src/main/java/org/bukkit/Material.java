// Bukkit API stand-in.
package org.bukkit;

public enum Material {
    AIR, STONE, TNT, BREWING_STAND, ROTTEN_FLESH, SPIDER_EYE, POISONOUS_POTATO, BREAD
}
