// Stand-in for the Minecraft server that loads mPortals (not rebuilt): it enables the plug-in that plugin.yml names
// and takes console lines, as the README tells.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import ru.velrira.mcoreconnector.CoreConnector;
import ru.velrira.mgui.internal.GuiManager;
import ru.velrira.mgui.internal.IconMenu;

public class Server {

    private final JavaPlugin plugin;
    private final WorldEditPlugin worldEdit = new WorldEditPlugin();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = new CommandSender("CONSOLE");

    /** Loads the worlds, then the plug-in that plugin.yml on the class path names, with its data in folder/plugins. */
    @SuppressWarnings("unchecked")
    public Server(File folder) throws Exception {
        console.op = true;
        Bukkit.worlds.clear();
        for (String world : new String[] {"world", "world_nether", "world_the_end"}) {
            Bukkit.worlds.put(world, new World(world));
        }
        Bukkit.scheduler = new BukkitScheduler();
        Bukkit.pluginManager = new PluginManager();
        Bukkit.pluginManager.plugins.put("WorldEdit", worldEdit);
        CoreConnector.getInstance().connected = true;
        Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.name = (String) yml.get("name");
        plugin.dataFolder = new File(folder, "plugins/" + plugin.name);
        Map<String, Map<String, List<String>>> yc = (Map<String, Map<String, List<String>>>) yml.get("commands");
        for (String name : yc.keySet()) {
            PluginCommand command = new PluginCommand();
            plugin.commands.put(name, command);
            commands.put(name, command);
            for (String alias : yc.get(name).getOrDefault("aliases", Collections.emptyList())) {
                commands.put(alias, command);
            }
        }
        Bukkit.pluginManager.plugins.put(plugin.name, plugin);
        plugin.onEnable();
        Bukkit.scheduler.await();
    }

    /** Runs one console line and waits for the async tasks that it started; false once the server has stopped. */
    public boolean line(String line) throws Exception {
        String[] a = line.trim().split(" +");
        try {
            switch (a[0]) {
                case "stop":
                    plugin.onDisable();
                    return false;
                case "op":
                    player(a[1]).op = true;
                    break;
                case "sel":
                    worldEdit.selections.put(player(a[1]), new Selection(location(a, 2, 3), location(a, 2, 6)));
                    break;
                case "move":
                    // The event carries only the destination, unlike Bukkit's PlayerMoveEvent,
                    // which also has a from location and can be cancelled.
                    Bukkit.pluginManager.callEvent(new PlayerMoveEvent(player(a[1]), location(a, 2, 3)));
                    break;
                case "portal":
                    // The event names no player, unlike Bukkit's PlayerPortalEvent, which always
                    // belongs to one.
                    PlayerPortalEvent event = new PlayerPortalEvent(location(a, 2, 3));
                    Bukkit.pluginManager.callEvent(event);
                    System.out.println(event.isCancelled() ? "Portal travel cancelled" : "Portal travel goes on");
                    break;
                case "menu":
                    GuiManager.getMenus().put(a[1], new IconMenu(a[1]));
                    break;
                case "core":
                    CoreConnector.getInstance().connected = a[1].equals("on");
                    break;
                default:
                    int at = a[0].startsWith("/") ? 0 : 1;
                    if (!a[at].startsWith("/")) {
                        throw new IllegalArgumentException("Unknown line: " + line);
                    }
                    String label = a[at].substring(1);
                    PluginCommand command = commands.get(label);
                    if (command == null) {
                        throw new IllegalArgumentException("Unknown command: /" + label);
                    }
                    CommandSender sender = at == 0 ? console : player(a[0]);
                    command.executor.onCommand(sender, command, label, Arrays.copyOfRange(a, at + 1, a.length));
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            System.out.println("Unknown line: " + line);
        } catch (IllegalArgumentException e) {
            System.out.println(e.getMessage());
        } catch (InvocationTargetException e) {
            System.out.println("Could not pass event to " + plugin.name + ": " + e.getCause());
        }
        // Unlike Bukkit, whose async tasks run alongside the main thread, each line blocks here
        // until every queued task is finished, so their output comes before the next line.
        Bukkit.scheduler.await();
        return true;
    }

    private Player player(String name) {
        // A player exists from the first line that names them, unlike on Bukkit, where only joined
        // players exist.
        return players.computeIfAbsent(name, Player::new);
    }

    private static Location location(String[] a, int w, int x) {
        World world = Bukkit.getWorld(a[w]);
        if (world == null) {
            throw new IllegalArgumentException("Unknown world: " + a[w]);
        }
        return new Location(world, Double.parseDouble(a[x]), Double.parseDouble(a[x + 1]), Double.parseDouble(a[x + 2]));
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n");
        Server server = new Server(new File(args.length > 0 ? args[0] : "."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        do {
            line = in.readLine();
        } while (server.line(line == null ? "stop" : line));
    }
}
