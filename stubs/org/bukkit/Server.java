// Stand-in for a Bukkit server; no Minecraft server is rebuilt. It loads the plug-in that plugin.yml on the
// classpath names, stands in for the plugin manager, the services manager and the plugin loader, and
// runs the lines of its console, one from each player or the console (see README.md).
package org.bukkit;

import com.gmail.nossr50.api.ExperienceAPI;
import com.gmail.nossr50.datatypes.skills.SkillType;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import me.pureplugins.redeemablemcmmo.manager.ManageUserdata;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface; this class is also its own plugin manager and services manager,
 * since getPluginManager and getServicesManager return this, where Bukkit gives separate
 * PluginManager and ServicesManager objects.
 */
public class Server {
    /** Each permission of plugin.yml with its default: true, false or "op". */
    public final Map<String, Object> permissions = new HashMap<>();
    private final File folder;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final Map<String, JavaPlugin> plugins = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = new CommandSender("console");
    private Economy economy;

    /** Starts in folder with the other plug-ins named present, then loads and enables the plug-in of plugin.yml. */
    @SuppressWarnings("unchecked")
    public Server(File folder, String... present) throws ReflectiveOperationException {
        this.folder = folder;
        Bukkit.server = this;
        for (String name : present) {
            enable(new JavaPlugin(), name);
        }
        if (plugins.containsKey("Vault")) {
            economy = new Economy();
        }
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        ((Map<String, Map<String, Object>>) description.get("permissions")).forEach((name, permission) -> permissions.put(name, permission.get("default")));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) name, new Command((String) name, plugin));
        }
        enable(plugin, (String) description.get("name"));
    }

    private void enable(JavaPlugin plugin, String name) {
        plugin.init(this, name, new File(folder, "plugins/" + name));
        plugins.put(name, plugin);
        logger.info("Enabling " + name);
        plugin.setEnabled(true);
    }

    public Server getPluginManager() {
        return this;
    }

    public Server getServicesManager() {
        return this;
    }

    public Logger getLogger() {
        return logger;
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public boolean isPluginEnabled(String name) {
        JavaPlugin plugin = plugins.get(name);
        return plugin != null && plugin.isEnabled();
    }

    public void disablePlugin(JavaPlugin plugin) {
        logger.info("Disabling " + plugin.getName());
        plugin.setEnabled(false);
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    /**
     * The plugin argument is ignored and the listener is kept even for a plug-in that is not
     * enabled, which Bukkit's plugin manager refuses with an exception.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /** Vault's Economy is the one service, there while Vault is. */
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return service == Economy.class && economy != null ? new RegisteredServiceProvider<>(service.cast(economy)) : null;
    }

    /** Calls each @EventHandler method of each registered listener that takes this event. */
    private void callEvent(Object event) throws ReflectiveOperationException {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Handlers run in listener and method order, with EventPriority and
                // ignoreCancelled never read, unlike Bukkit, which calls handlers by priority.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    /** Runs one line of the console: see README.md. */
    public void line(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("cap")) {
            ExperienceAPI.setLevelCap(words[1], Integer.parseInt(words[2]));
            return;
        }
        CommandSender sender = words[0].equals("console") ? console : players.computeIfAbsent(words[0], Player::new);
        Player player = sender instanceof Player ? (Player) sender : null;
        switch (player == null ? "" : words[1]) {
            case "use":
                callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
                break;
            case "hold":
                player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
                break;
            case "op":
                player.setOp(true);
                break;
            case "money":
                economy.depositPlayer(player, Double.parseDouble(words[2]));
                break;
            case "level":
                ExperienceAPI.setLevel(player, words[2], Integer.parseInt(words[3]));
                break;
            case "credits":
                ManageUserdata.getStats(player.getUniqueId()).addTokens(Integer.parseInt(words[2]));
                break;
            case "show":
                show(player);
                break;
            default:
                Command command = commands.get(words[1].toLowerCase());
                if (command == null) {
                    sender.sendMessage("Unknown command: " + words[1]);
                } else {
                    command.execute(sender, words[1], Arrays.copyOfRange(words, 2, words.length));
                }
        }
    }

    private void show(Player player) {
        StringBuilder state = new StringBuilder(player.getName() + ": balance " + economy.getBalance(player)
                + ", credits " + ManageUserdata.getStats(player.getUniqueId()).getTokens());
        for (SkillType skill : SkillType.values()) {
            int level = ExperienceAPI.getLevel(player, skill.getName());
            if (level > 0) {
                state.append(", ").append(skill.getName()).append(' ').append(level);
            }
        }
        System.out.println(state);
        PlayerInventory inventory = player.getInventory();
        for (int slot = 0; slot < 36; slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                System.out.println((slot == inventory.getHeldItemSlot() ? "* slot " : "  slot ") + slot + ": " + item.getAmount() + " " + item.getType()
                        + " " + ChatColor.stripColor(item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore()));
            }
        }
    }

    /** The start: a server in the current folder with every other plug-in present, run from standard input. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), "mcMMO", "RedeemableMCMMO", "Vault");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.trim().isEmpty()) {
                    server.line(line);
                }
            } catch (Exception e) {
                server.logger.log(Level.SEVERE, "Could not run: " + line, e);
            }
        }
    }
}
