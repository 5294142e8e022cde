/*
 * Requires the mcMMO and RedeemableMCMMO plugins and a Vault economy provider on enable, disabling
 * itself if any is missing, then wires the two withdraw commands and the redeem listener. It also
 * handles the reload command itself. It gives the other classes helpers for the colored prefix,
 * integer checks, configurable sounds and the economy. The economy provider is kept in a static
 * field, so the command and listener classes read it as Main.econ.
 */
package me.zenveza.mcmmo;

import com.earth2me.essentials.Essentials;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    Essentials ess = null;

    /**
     * Filled by setupEconomy during onEnable and stays null if enabling stops earlier, so readers
     * should only run after a successful enable.
     */
    public static Economy econ = null;

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console senders are not players, so they skip the permission check below and may always
        // reload.
        boolean player = sender instanceof Player;

        // mcMMONotes command
        if (cmd.getName().equalsIgnoreCase("mcmmoreload")) {

            if (player && !sender.hasPermission("mcmmonotes.reload")) {
                sender.sendMessage(getPrefix() + " " + ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.nopermission")));
                return true;
            }
            // Rereads config.yml from disk, so later getConfig calls in the command and listener
            // classes see edited messages, notes and sounds.
            this.reloadConfig();
            sender.sendMessage(getPrefix() + " " + ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.reload")));
            return true;
        }
        return false;
    }

    public static String color(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    public String getPrefix() {
        return color(getConfig().getString("messages.Prefix"));
    }

    public void onEnable() {
        if (!(getServer().getPluginManager().isPluginEnabled("mcMMO"))) {
            System.out.println("[mcMMONotes] Could not find mcMMO, disabling!");
            getPluginLoader().disablePlugin(this);
            return;
        }
        if (!(getServer().getPluginManager().isPluginEnabled("RedeemableMCMMO"))) {
            System.out.println("[mcMMONotes] Could not find RedeemableMCMMO, disabling!");
            getPluginLoader().disablePlugin(this);
            return;
        }
        ess = (Essentials) Bukkit.getPluginManager().getPlugin("Essentials");
        // The false flag keeps an existing config.yml on disk; only a missing one is copied from
        // the jar.
        saveResource("config.yml", false);

        if (!setupEconomy()) {
            getServer().getLogger().severe(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        this.getCommand("mcmmowithdraw").setExecutor(new WithdrawCommand(this));
        this.getCommand("withdraw").setExecutor(new Money(this));

        getServer().getPluginManager().registerEvents(new RedeemListener(this), this);

    }


    /**
     * Returns false for anything Integer.parseInt rejects, including decimals, blank text and
     * values beyond the int range such as 3000000000.
     */
    public boolean isInteger(String s) {
        try
        {
            Integer.parseInt(s);
        } catch(NumberFormatException e) {
            return false;
        }
        return true;
    }


    // Sonido configurable
    public void playSound(Player player, String soundKey) {
        String soundValue = null;
        // Looks in the live config first; if the key is absent there but is a string in the jar
        // defaults, the default is copied in and saved so it appears in the file afterwards.
        if (getConfig().getString("Sounds." + soundKey, null) != null) {
            soundValue = getConfig().getString("Sounds." + soundKey);
        } else if (getConfig().getDefaults().isString("Sounds." + soundKey)) {
            soundValue = getConfig().getDefaults().getString("Sounds." + soundKey);
            getConfig().set("Sounds." + soundKey, soundValue);
            saveConfig();
        }
        if (soundValue == null || soundValue.isEmpty()) { // No sound configured, return.
            return;
        }
        // Expects three semicolon-separated fields: a name passed to Sounds.valueOf, then volume
        // and pitch parsed as doubles and narrowed to float, e.g. "NAME;1.0;0.5" plays at volume
        // 1.0 and pitch 0.5.
        String[] data = soundValue.split(";");
        player.playSound(player.getLocation(), Sounds.valueOf(data[0]).bukkitSound(),
                (float) Double.parseDouble(data[1]), (float) Double.parseDouble(data[2]));
    }

    //Vault

    private boolean setupEconomy() {
        // Vault must be installed and some economy plugin must have registered an Economy service;
        // either one missing makes onEnable disable the plugin.
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    public Economy getEconomy() {
        return econ;
    }

    public String getMessage(String name) {
        // A fresh MessagesYML is built on every call, so each lookup rereads the file from disk; a
        // missing key yields a plain error string rather than null.
        MessagesYML msg = new MessagesYML(this);
        if (msg.getCustomConfig().contains(name)) {
            return ChatColor.translateAlternateColorCodes('&', msg.getCustomConfig().getString(name));
        } else {
            return "Error could not read messages.yml for message " + name + "!";
        }
    }
}
