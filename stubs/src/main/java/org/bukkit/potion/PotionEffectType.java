// Bukkit API stand-in.
package org.bukkit.potion;

public enum PotionEffectType {
    REGENERATION, WATER_BREATHING, NIGHT_VISION
}
