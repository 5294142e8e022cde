/*
 * Turns note items back into their value when a player interacts while holding one. Both handlers
 * receive every PlayerInteractEvent. onPlayerUse redeems skill-level and credit notes shaped like
 * those WithdrawCommand.giveNote creates, and onInteract redeems money notes configured under
 * note1. A note is recognised by its configured material and display name, and its value is read
 * back from the lore text. One item is taken from the held stack after a successful redeem.
 */
package me.zenveza.mcmmo;

import com.gmail.nossr50.api.ExperienceAPI;

import java.util.List;

import me.pureplugins.redeemablemcmmo.manager.ManageUserdata;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class RedeemListener implements Listener {

    public Main plugin;
    public RedeemListener(Main instance) {
        plugin = instance;
    }

    // mcMMO Notes
    @EventHandler
    public void onPlayerUse(PlayerInteractEvent event) {

        // Runs for every action type, left clicks included, because no Action check is made here.
        Player p = event.getPlayer();
        ItemStack i = p.getItemInHand();


        if (i.getType() == Material.getMaterial(plugin.getConfig().getString("note.material").toUpperCase())) {

            if (i.hasItemMeta()) {
                if (i.getItemMeta().hasDisplayName() && i.getItemMeta().hasLore()) {

                    if (i.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("note.name")))) {

                        // Lore lines are expected as "label: value". Splitting on the colon, then
                        // removing spaces and color codes from the second part, turns "Skill:
                        // Mining" into "Mining". A label containing its own colon would make index
                        // 1 the text between the first two colons.
                        String[] s = i.getItemMeta().getLore().get(0).split(":");
                        s[1] = s[1].replaceAll(" ", "");
                        String skill = ChatColor.stripColor(s[1]);

                        String[] a = i.getItemMeta().getLore().get(1).split(":");
                        a[1] = a[1].replaceAll(" ", "");
                        // The second lore line holds the amount, e.g. "Amount: 5" gives 5; it must
                        // be a plain integer.
                        int amount = Integer.parseInt(ChatColor.stripColor(a[1]));

                        // Credit notes do not touch mcMMO levels and add to the RedeemableMCMMO
                        // token balance instead.
                        if (skill.equalsIgnoreCase("credits") || skill.equalsIgnoreCase("credit")) {
                            ManageUserdata userdata = ManageUserdata.getStats(p.getUniqueId());
                            userdata.addTokens(amount);

                            String msg = plugin.getPrefix() + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.redeemcredits"));
                            msg = msg.replaceAll("<skill>", skill);
                            msg = msg.replaceAll("<amount>", String.valueOf(amount));
                            p.sendMessage(msg);


                            // Takes one note from the held stack and writes the stack back, so the
                            // inventory reflects the change.
                            i.setAmount(i.getAmount() - 1);
                            p.getInventory().setItemInHand(i);
                            return;
                        }

                        int currentlevel = ExperienceAPI.getLevel(p, skill);

                        // The redeem only goes through if it would not pass the skill's level cap,
                        // e.g. level 95 plus 10 against a cap of 100 is refused and the note is
                        // kept.
                        if ((currentlevel + amount) <= ExperienceAPI.getLevelCap(skill)) {

                            ExperienceAPI.addLevel(p, skill, amount);

                            String msg = plugin.getPrefix() + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.redeemskill"));
                            msg = msg.replaceAll("<skill>", skill);
                            msg = msg.replaceAll("<amount>", String.valueOf(amount));
                            p.sendMessage(msg);

                            i.setAmount(i.getAmount() - 1);
                            p.getInventory().setItemInHand(i);
                        }
                        else
                        {
                            p.sendMessage(plugin.getPrefix() + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.levelcap")));
                            return;
                        }
                    }
                }
            }
        }
    }

    // Money notes
    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        //Check if the item is given by withdraw
        if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if(p.getItemInHand().getType() == Material.getMaterial(plugin.getConfig().getString("note1.material").toUpperCase())){
                if(p.getItemInHand().getItemMeta().hasLore()){
                    if(p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("note1.name")))){
                        List<String> lore = p.getItemInHand().getItemMeta().getLore();
                        String a = ChatColor.stripColor(lore.get(1));
                        // Strips everything but digits and dots after removing colors, so a line
                        // reading "Amount: 1500" becomes "1500"; a dot left in the result makes
                        // parseInt throw.
                        a = a.replaceAll("[^\\d.]", "");
                        int amount = Integer.parseInt(a);
                        //Give the player the money
                        Main.econ.depositPlayer(p, amount);
                        // Plays the configured redeem sound. The message after it shows the amount
                        // through Double.toString, so 1500 appears as 1500.0.
                        plugin.playSound(p, "redeem");
                        //Send success message
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.redeem-message").replaceAll("%redeemamount", Double.toString(amount)).replaceAll("%newbalance", Double.toString(Main.econ.getBalance(p)))));
                        //Take the item from the player
                        ItemStack item = p.getItemInHand();
                        // Re-reads the held item and confirms material, meta and exact display
                        // name before taking one note from the stack.
                        if (item.getType() == Material.getMaterial(plugin.getConfig().getString("note1.material").toUpperCase())) {
                            if (item.hasItemMeta()) {
                                if (item.getItemMeta().hasDisplayName()) {
                                    if (item.getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("note1.name")))) {
                                        item.setAmount(item.getAmount() - 1);
                                        p.getInventory().setItemInHand(item);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
