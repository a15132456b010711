// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.*;

public class Entity {
    private final Location location;
    private final EntityType type;
    private int fireTicks;

    /**
     * The location can never change; Bukkit entities move and teleport.
     */
    public Entity(Location location, EntityType type) { this.location = location; this.type = type; }
    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }
    public EntityType getType() { return type; }
    public int getFireTicks() { return fireTicks; }
    public void setFireTicks(int ticks) { fireTicks = ticks; }
    public List<Entity> getNearbyEntities(double x, double y, double z) { return getWorld().getNearbyEntities(location, x, y, z, e -> e != this); }
}
