// Stand-in for the Bukkit API's CommandSender; as itself it is the server console, which has every permission.
// Each message it receives is printed as "[<name>] <text>", colour codes stripped.
package org.bukkit.command;

import org.bukkit.ChatColor;

public class CommandSender {
    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return true;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }
}
