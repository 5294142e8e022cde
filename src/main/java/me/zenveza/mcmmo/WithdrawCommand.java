/*
 * Handles the skill-note withdraw command: a player names an mcMMO skill or credits plus an
 * amount, the amount is taken from their skill level or RedeemableMCMMO token balance, and a note
 * item recording it is handed over. Checks run in a fixed order: player sender, permission,
 * exactly two arguments, recognised first argument, integer second argument, enough balance, then
 * a positive amount. The method returns true on all paths, so Bukkit never prints the command's
 * usage. giveNote writes the lore in the "label: value" shape that RedeemListener.onPlayerUse
 * parses back.
 */
package me.zenveza.mcmmo;

import com.gmail.nossr50.api.ExperienceAPI;
import com.gmail.nossr50.datatypes.skills.SkillType;

import java.util.ArrayList;

import me.pureplugins.redeemablemcmmo.manager.ManageUserdata;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WithdrawCommand implements CommandExecutor {

    public Main plugin;
    public WithdrawCommand(Main instance) {
        plugin = instance;
    }

    // mcmmowithdraw
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Only players have an inventory and skill levels to draw from, so other senders stop
        // here.
        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.getPrefix() + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.only-players")));
            return true;
        }
        Player player = (Player) sender;

        if (cmd.getName().equalsIgnoreCase("mcmmowithdraw")) {

            if (player.hasPermission("mcmmonotes.withdraw")) {

                // Any other argument count, including none, falls through to the usage message in
                // the final else.
                if (args.length == 2) {

                    boolean found = false;
                    boolean credit = false;
                    SkillType f = null;

                    // Matches the first argument against each SkillType name ignoring case, so
                    // "mining" and "MINING" select the same constant. The credit test inside the
                    // loop does not depend on the constant and gives the same result on each pass.
                    // A skill match is checked first below, so it wins over the credit path.
                    for (SkillType e : SkillType.values()) {
                        if (e.toString().equalsIgnoreCase(args[0])) {
                            found = true;
                            f = e;
                        }
                        if (args[0].equalsIgnoreCase("credit") || args[0].equalsIgnoreCase("credits")) {
                            credit = true;
                        }
                    }
                    if (found) {
                        if (plugin.isInteger(args[1])) {
                            // The level check runs before the positive check. With level 10, an
                            // amount of 15 reports not enough levels, while 0 or -3 pass this
                            // check and are then refused by the branch below.
                            if (ExperienceAPI.getLevel(player, f.getName()) >= Integer.parseInt(args[1])) {
                                if (Integer.parseInt(args[1]) > 0) {
                                    // Lowers the level by the withdrawn amount, e.g. level 10
                                    // minus 4 leaves 6; the level is read again here rather than
                                    // reused from the check.
                                    ExperienceAPI.setLevel(player, f.getName(), ExperienceAPI.getLevel(player, f.getName()) - Integer.parseInt(args[1]));

                                    String msg = plugin.getPrefix() + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.withdrawskill"));
                                    msg = msg.replaceAll("<amount>", String.valueOf(Integer.parseInt(args[1])));
                                    msg = msg.replaceAll("<skill>", f.getName());

                                    player.sendMessage(msg);
                                    // The note is given after the level is already reduced and the
                                    // message sent. The skill is stored by its SkillType name,
                                    // which onPlayerUse passes back to ExperienceAPI on redeem.
                                    giveNote(player, f.getName(), Integer.parseInt(args[1]));
                                    return true;
                                }else
                                {
                                    /*
                                     * Send message for invalid number
                                     */
                                    player.sendMessage(plugin.getPrefix() + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.commandskill")));
                                    return true;
                                }

                            } else {

                                /*
                                 * Send message for not enough levels
                                 */
                                String msg = plugin.getPrefix() + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.notenoughlevels"));
                                msg = msg.replaceAll("<skill>", f.getName());
                                player.sendMessage(msg);
                                return true;
                            }
                        } else {

                            /* Send message for invalid number */
                            player.sendMessage(plugin.getPrefix() + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.invalidnumber")));
                            return true;
                        }
                    }
                    else if (credit)
                    {
                        if (plugin.isInteger(args[1])) {
                            int amount = Integer.parseInt(args[1]);
                            // Credits live in RedeemableMCMMO's per-player userdata keyed by UUID,
                            // not in mcMMO.
                            ManageUserdata userdata = ManageUserdata.getStats(player.getUniqueId());
                            // As with skills, the balance is compared before the sign of the
                            // amount, so an amount of 0 or below that the balance covers is
                            // refused by the next check with the commandcredits message.
                            if (userdata.getTokens() >= amount) {

                                if (Integer.parseInt(args[1]) > 0) {
                                    userdata.subtractTokens(amount);

                                    String msg = plugin.getPrefix() + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.withdrawcredits"));
                                    msg = msg.replaceAll("<amount>", String.valueOf(amount));
                                    msg = msg.replaceAll("<skill>", "Credits");

                                    player.sendMessage(msg);
                                    // The literal "Credits" written to the lore is what
                                    // onPlayerUse recognises, ignoring case, as a credit note.
                                    giveNote(player, "Credits", Integer.parseInt(args[1]));
                                    return true;
                                } else {
                                    /*
                                     * Send message for invalid credit amount
                                     */
                                    player.sendMessage(plugin.getPrefix() + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.commandcredits")));
                                    return true;
                                }
                            }
                            else {
                                /*
                                 * Send message for not enough credits
                                 */
                                player.sendMessage(plugin.getPrefix() + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.notenoughcredits")));
                                return true;
                            }
                        } else {
                            /*
                             * Send message for invalid number
                             */
                            player.sendMessage(plugin.getPrefix() + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.invalidnumber")));
                            return true;
                        }
                    }
                    else
                    {
                        /*
                         * Send message for unknown skill
                         */
                        player.sendMessage(plugin.getPrefix() + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.unknownskill")));
                        return true;
                    }
                }
                else
                {
                    /*
                     * Send message for usage
                     */
                    player.sendMessage(plugin.getPrefix() + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.commandskill")));
                }
            } else {
                /*
                 * Send message for no permission to withdraw
                 */
                player.sendMessage(plugin.getPrefix() + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.nopermission")));
            }
        }
        // Reached after the usage, permission and non-matching command paths; returning true
        // suppresses Bukkit's usage text.
        return true;
    }

 // Item Work

    public void giveNote(Player p, String skill, int amount) {

        // Builds a single note from the note.* config keys: the material name upper-cased for
        // Material.getMaterial, a colored display name, then lore lines "<note.skill>: skill" and
        // "<note.amount>: amount", plus "<note.from>: player" when note.playerfrom is true.
        // RedeemListener.onPlayerUse splits on the first two lines' order and the ": " separator,
        // so the labels must not contain a colon.
        ItemStack note = new ItemStack(Material.getMaterial(plugin.getConfig().getString("note.material").toUpperCase()), 1);
        ItemMeta meta = note.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("note.name")));
        ArrayList<String> lore = new ArrayList<String>();

        lore.add(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("note.skill") + ": " + skill));
        lore.add(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("note.amount") + ": " + amount));
        if (plugin.getConfig().getBoolean("note.playerfrom")) {
            lore.add(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("note.from") + ": " + p.getName()));
        }
        meta.setLore(lore);
        note.setItemMeta(meta);
        // addItem returns the items that did not fit, and each leftover is dropped at the player's
        // location, so a full inventory still yields the note.
        for (ItemStack left : p.getInventory().addItem(note).values()) {
            p.getWorld().dropItem(p.getLocation(), left);
        }
    }

}
