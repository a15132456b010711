// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private int foodLevel = 20;

    public Player(String name, Location location) { super(location, EntityType.PLAYER); this.name = name; }
    public String getName() { return name; }

    /**
     * Messages are kept in a list for getMessages, which Bukkit's Player lacks.
     */
    @Override
    public void sendMessage(String message) { messages.add(message); System.out.println("[" + name + "] " + message); }

    public List<String> getMessages() { return messages; }
    public PlayerInventory getInventory() { return inventory; }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
}
