// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

public class Wolf extends LivingEntity {
    public Wolf(Location location) { super(location, EntityType.WOLF); }
}
