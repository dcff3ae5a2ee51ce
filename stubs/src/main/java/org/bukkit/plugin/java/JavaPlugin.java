// Stand-in for the Bukkit API's JavaPlugin: stubs.Server sets its name, data folder and commands, then enables it.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;

public class JavaPlugin {

    public String name;
    public File dataFolder;
    public final Map<String, PluginCommand> commands = new HashMap<>();

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
