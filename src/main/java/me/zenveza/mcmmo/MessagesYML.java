/*
 * Wraps a YAML file in the plugin's data folder, loads it lazily on first access and layers the
 * same-named resource from the jar underneath as defaults. Main.getMessage reads messages through
 * it and builds a new instance for each lookup.
 */
package me.zenveza.mcmmo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessagesYML {
    public Main plugin;

    public MessagesYML(Main instance) {
        plugin = instance;
    }

    private FileConfiguration customConfig = null;
    private File customConfigFile = null;

    public void reloadCustomConfig() {
        if (customConfigFile == null) {
            customConfigFile = new File(plugin.getDataFolder(), "config.yml");
        }
        // Each call discards the previous in-memory copy and rereads the file, so values set but
        // not saved are lost.
        customConfig = YamlConfiguration.loadConfiguration(customConfigFile);

        // Look for defaults in the jar
        InputStream defConfigStream = plugin.getResource("config.yml");
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            customConfig.setDefaults(defConfig);
        }
    }

    public FileConfiguration getCustomConfig() {
        if (customConfig == null) {
            this.reloadCustomConfig();
        }
        return customConfig;
    }

    public void saveCustomConfig() {
        // Nothing has been loaded yet, so there is nothing to write.
        if (customConfig == null || customConfigFile == null) {
            return;
        }
        try {
            getCustomConfig().save(customConfigFile);
        } catch (IOException ex) {
            System.out.println("Could not save config file!");
        }
    }


    public List<String> getAsPathList(String path) {
        // Reloads first, so the list reflects the file as it is now. Only the immediate child keys
        // of the section are returned, and a missing or non-section path gives an empty list.
        reloadCustomConfig();
        List<String> list = new ArrayList<String>();

        if (getCustomConfig().contains(path)) {
            if (getCustomConfig().isConfigurationSection(path)) {
                for (String key : getCustomConfig().getConfigurationSection(path).getKeys(false)) {
                    list.add(key);
                }
            }
        }

        return list;
    }

}
