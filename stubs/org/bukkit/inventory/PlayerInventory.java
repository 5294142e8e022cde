// Stand-in for the Bukkit API's PlayerInventory: 36 slots, of which one of the hotbar's (0-8) is held.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];
    private int heldItemSlot;

    /** Puts the item into the first empty slot; gives it back where none is. */
    public HashMap<Integer, ItemStack> addItem(ItemStack item) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] == null) {
                slots[slot] = item;
                return left;
            }
        }
        left.put(0, item);
        return left;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }

    /** The held item, or AIR when the held slot is empty. */
    public ItemStack getItemInHand() {
        ItemStack item = slots[heldItemSlot];
        return item != null ? item : new ItemStack(Material.AIR);
    }

    /** An amount of 0 or less empties the held slot. */
    public void setItemInHand(ItemStack item) {
        slots[heldItemSlot] = item.getAmount() > 0 ? item : null;
    }
}
