// Stand-in for the Bukkit API's Player: a UUID of its own, op or not, an inventory, a world, and the sounds it hears printed.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean op;

    public Player(String name) {
        super(name);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Ops have every permission; others those whose default in plugin.yml is true. */
    @Override
    public boolean hasPermission(String permission) {
        return op || Boolean.TRUE.equals(Bukkit.getServer().permissions.get(permission));
    }

    public Location getLocation() {
        return new Location();
    }

    public World getWorld() {
        return new World();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + getName() + "] sound " + sound + " " + volume + " " + pitch);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }
}
