// Stand-in for the Bukkit API's YamlConfiguration: loads a FileConfiguration from YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<?, ?> data) {
        super(section(data));
    }

    /** The file's configuration; empty where the file cannot be read. */
    public static YamlConfiguration loadConfiguration(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return loadConfiguration(in);
        } catch (IOException e) {
            return new YamlConfiguration(null);
        }
    }

    public static YamlConfiguration loadConfiguration(InputStream stream) {
        return new YamlConfiguration(new Yaml().load(new InputStreamReader(stream, StandardCharsets.UTF_8)));
    }
}
