// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.*;
import org.bukkit.event.Event;

public class EntityTargetLivingEntityEvent extends Event {
    private final Entity entity;
    private final LivingEntity target;

    /**
     * Carries no target reason, unlike Bukkit.
     */
    public EntityTargetLivingEntityEvent(Entity entity, LivingEntity target) { this.entity = entity; this.target = target; }
    public Entity getEntity() { return entity; }
    public LivingEntity getTarget() { return target; }
}
