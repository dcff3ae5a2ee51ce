// Stand-in for the Bukkit API (the Minecraft server's plug-in API): the server's static entry, filled by stubs.Server.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {

    public static final Map<String, World> worlds = new HashMap<>();
    public static BukkitScheduler scheduler;
    public static PluginManager pluginManager;

    public static World getWorld(String name) {
        return worlds.get(name);
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
