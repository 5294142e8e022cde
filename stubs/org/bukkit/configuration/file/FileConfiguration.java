// Stand-in for the Bukkit API's FileConfiguration and ConfigurationSection: YAML data, read and written
// with SnakeYAML, found by dotted paths ("messages.reload"), with defaults behind it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> root;
    private FileConfiguration defaults;

    FileConfiguration(Map<String, Object> root) {
        this.root = root;
    }

    /** A copy of YAML data whose keys are all strings, as paths read them (YAML reads a key 1 as a number). */
    static Map<String, Object> section(Map<?, ?> data) {
        Map<String, Object> section = new LinkedHashMap<>();
        if (data != null) {
            data.forEach((key, value) -> section.put(String.valueOf(key), value instanceof Map ? section((Map<?, ?>) value) : value));
        }
        return section;
    }

    private Object get(String path, boolean orDefault) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null && orDefault && defaults != null ? defaults.get(path, true) : value;
    }

    public String getString(String path) {
        Object value = get(path, true);
        return value == null ? null : value.toString();
    }

    /** The value at path in this configuration itself, or def: the defaults are not asked. */
    public String getString(String path, String def) {
        Object value = get(path, false);
        return value == null ? def : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path, true));
    }

    public boolean contains(String path) {
        return get(path, true) != null;
    }

    public boolean isString(String path) {
        return get(path, true) instanceof String;
    }

    public boolean isConfigurationSection(String path) {
        return get(path, true) instanceof Map;
    }

    @SuppressWarnings("unchecked")
    public FileConfiguration getConfigurationSection(String path) {
        Object value = get(path, true);
        return value instanceof Map ? new FileConfiguration((Map<String, Object>) value) : null;
    }

    /** The keys directly under this section; nothing here asks for deeper ones. */
    public Set<String> getKeys(boolean deep) {
        return root.keySet();
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
        }
        section.put(keys[keys.length - 1], value);
    }

    public FileConfiguration getDefaults() {
        return defaults;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(root, out);
        }
    }
}
