// Bukkit API stand-in.
package org.bukkit;

/**
 * Immutable and without yaw or pitch, unlike Bukkit's Location.
 */
public record Location(World getWorld, double getX, double getY, double getZ) {
    public int getBlockX() { return (int) Math.floor(getX); }
    public int getBlockY() { return (int) Math.floor(getY); }
    public int getBlockZ() { return (int) Math.floor(getZ); }
}
