/*
 * Sets up the plug-in when the server enables it. It stores itself in a static field, calls
 * SQLite.connect then SQLite.getPortals, and then hooks up the mportals command and the event
 * listener. On disable it calls SQLite.disconnect.
 */
package ru.velrira.mportals;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import ru.velrira.mportals.commands.MPCommand;
import ru.velrira.mportals.listeners.EventListener;
import ru.velrira.mportals.utils.SQLite;

public class Main extends JavaPlugin {
	
	public static Main plugin;
	
	public void onEnable() {
		// Set first, because Logger reaches the plug-in's logger through this field and would
		// throw NullPointerException if it were called before this line.
		plugin = this;
		SQLite.connect();
		SQLite.getPortals();
		getCommand("mportals").setExecutor(new MPCommand());
		Bukkit.getPluginManager().registerEvents(new EventListener(), this);
	}
	
	public void onDisable() {
		SQLite.disconnect();
	}
	
	public static WorldEditPlugin getWE() {
		return (WorldEditPlugin) Bukkit.getPluginManager().getPlugin("WorldEdit");
	}

}
