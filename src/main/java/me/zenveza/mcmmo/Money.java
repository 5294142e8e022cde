package me.zenveza.mcmmo;

import java.util.Arrays;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Money implements CommandExecutor{

    Main plugin;
    public Money(Main main) {
        plugin = main;
    }
    private static String format(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args){
        if(!(sender instanceof Player)){
            sender.sendMessage(format(plugin.getConfig().getString("messages.only-players")));
            return true;
        }
        Player p = (Player) sender;
        //Check the command
        if(cmd.getName().equalsIgnoreCase("withdraw")) {
            //Check if the 1st argument is a positive number, if not send message
            try {
                if (Integer.parseInt(args[0]) <= 0) {
                    p.sendMessage(format(plugin.getConfig().getString("messages.use-numbers")));
                    return true;
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                p.sendMessage(format(plugin.getConfig().getString("messages.use-numbers")));
                return true;
            }
            //Checks for permissions
            if(p.hasPermission("withdraw.use")){
                //Checks for the amount of money player has and if he can take out the amount of money he wants
                if (Main.econ.getBalance(p) >= Integer.parseInt(args[0])){
                    //Takes the amount of money from the player account
                    Main.econ.withdrawPlayer(p, Integer.parseInt(args[0]));
                    //Sends message to the player
                    p.sendMessage(format(plugin.getConfig().getString("messages.withdraw-message").replaceAll("%withdrawnamount", args[0]).replaceAll("%newbalance", Double.toString(Main.econ.getBalance(p)))));
                    //Setting up the paper
                    ItemStack paper = new ItemStack(Material.getMaterial(plugin.getConfig().getString("note1.material").toUpperCase()));
                    ItemMeta pmeta = paper.getItemMeta();
                    pmeta.setDisplayName(format(plugin.getConfig().getString("note1.name")));
                    pmeta.setLore(Arrays.asList(
                            format(plugin.getConfig().getString("note1.lore.1").replaceAll("%player", p.getName())),
                            format(plugin.getConfig().getString("note1.lore.2").replaceAll("%amount", args[0])),
                            format("&9 "),
                            format(plugin.getConfig().getString("note1.lore.3"))
                    ));
                    paper.setItemMeta(pmeta);
                    plugin.playSound(p, "withdraw");

                    //Give the player the itemstack
                    for (ItemStack left : p.getInventory().addItem(paper).values()) {
                        p.getWorld().dropItem(p.getLocation(), left);
                    }

                    return true;
                    //If he doesn't have enough money send this message
                }else {
                    p.sendMessage(format(plugin.getConfig().getString("messages.not-enough-money")));
                    return true;
                }
            }else{
                p.sendMessage(format(plugin.getConfig().getString("messages.no-permission")));
                return true;
            }
        }
        return false;
    }
}
