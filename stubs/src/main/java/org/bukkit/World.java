// Bukkit API stand-in.
package org.bukkit;

import java.util.*;
import java.util.function.Predicate;
import org.bukkit.block.Block;
import org.bukkit.entity.*;

public class World {
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long time = 1000;
    private boolean storm;

    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public boolean isClearWeather() { return !storm; }
    public void setStorm(boolean storm) { this.storm = storm; }
    public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block()); }

    public int getHighestBlockYAt(int x, int z) {
        return blocks.entrySet().stream()
                .filter(e -> e.getKey().get(0) == x && e.getKey().get(2) == z && e.getValue().getType() != Material.AIR)
                .mapToInt(e -> e.getKey().get(1)).max().orElse(-64);
    }

    public List<Entity> getEntities() { return entities; }

    /**
     * Zombies and any other unlisted type come back as plain LivingEntity objects, not their
     * Bukkit subtypes, and no entity ever moves or acts by itself.
     */
    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = switch (type) {
            case IRON_GOLEM -> new IronGolem(location);
            case SNOWMAN -> new Snowman(location);
            case WOLF -> new Wolf(location);
            case VILLAGER -> new Villager(location);
            case TNT -> new Entity(location, type);
            default -> new LivingEntity(location, type);
        };
        entities.add(entity);
        return entity;
    }

    public List<Entity> getNearbyEntities(Location location, double x, double y, double z, Predicate<Entity> filter) {
        return entities.stream().filter(e -> Math.abs(e.getLocation().getX() - location.getX()) <= x
                && Math.abs(e.getLocation().getY() - location.getY()) <= y
                && Math.abs(e.getLocation().getZ() - location.getZ()) <= z && filter.test(e)).toList();
    }
}
