// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

public class IronGolem extends LivingEntity {
    private LivingEntity target;

    public IronGolem(Location location) { super(location, EntityType.IRON_GOLEM); }
    public LivingEntity getTarget() { return target; }
    /**
     * Just stores it; Bukkit also redirects the golem's AI.
     */
    public void setTarget(LivingEntity target) { this.target = target; }
}
