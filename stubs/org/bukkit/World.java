// Stand-in for the Bukkit API's World: it keeps no items; each one dropped in it is printed.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
    public void dropItem(Location location, ItemStack item) {
        System.out.println("[world] dropped " + item.getAmount() + " " + item.getType() + " " + ChatColor.stripColor(item.getItemMeta().getDisplayName()));
    }
}
