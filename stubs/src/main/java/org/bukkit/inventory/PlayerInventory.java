// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.List;
import org.bukkit.Material;

public class PlayerInventory {
    private ItemStack mainHand = new ItemStack(Material.AIR), offHand = new ItemStack(Material.AIR);

    public ItemStack getItemInMainHand() { return mainHand; }
    public void setItemInMainHand(ItemStack item) { mainHand = item; }
    public ItemStack getItemInOffHand() { return offHand; }
    public void setItemInOffHand(ItemStack item) { offHand = item; }

    /**
     * Only the two hands are searched; Bukkit searches every slot.
     */
    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            for (ItemStack slot : List.of(mainHand, offHand)) {
                int taken = slot.getType() == item.getType() ? Math.min(left, slot.getAmount()) : 0;
                slot.setAmount(slot.getAmount() - taken);
                left -= taken;
            }
        }
    }
}
