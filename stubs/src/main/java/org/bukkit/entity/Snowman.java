// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

public class Snowman extends LivingEntity {
    public Snowman(Location location) { super(location, EntityType.SNOWMAN); }
}
