// Stand-in for the Essentials plug-in: the class alone, which the plug-in casts to.
package com.earth2me.essentials;

import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {
}
