// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.*;

public class LivingEntity extends Entity {
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
    private final EntityEquipment equipment = new EntityEquipment();
    private double health = 20;

    public LivingEntity(Location location, EntityType type) { super(location, type); }
    public void addPotionEffect(PotionEffect effect) { effects.put(effect.getType(), effect); }
    public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }
    public EntityEquipment getEquipment() { return equipment; }
    public double getHealth() { return health; }
    /**
     * Stores any value; Bukkit checks the range and kills the entity at 0.
     */
    public void setHealth(double health) { this.health = health; }
}
