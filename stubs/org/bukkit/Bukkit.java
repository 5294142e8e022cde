// Stand-in for the Bukkit API's Bukkit: the static way to the running stand-in Server.
package org.bukkit;

public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static Server getPluginManager() {
        return server.getPluginManager();
    }
}
