/*
 * Keeps portals as boxes in a static map that is mirrored to a SQLite portals table. create and
 * remove write to both, while get, inPortal and distancePortal read only the map. Locations are
 * stored as "world,x,y,z" text, and stringToLoc parses that form back, resolving the world by
 * name.
 */
package ru.velrira.mportals.data;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;

import ru.velrira.mportals.utils.SQLite;

public class Portal {
	
	/**
	 * Keys are lowercased portal names. This map is the in-memory copy of the portals table. It is
	 * concurrent because the load fills it from an async thread while moves read it.
	 */
	public static ConcurrentHashMap<String, Portal> portals = new ConcurrentHashMap<String, Portal>();

	/**
	 * create always lowercases the name, and remove deletes by this value as both the map key and
	 * the row key.
	 */
	private String name;
	/**
	 * Holds the menu or server argument from the command; getCmd and getCommand both return it.
	 */
	private String cmd;
	/**
	 * pos1 must be the lower corner and pos2 the upper corner on each axis for inPortal's range
	 * test to match.
	 */
	private Location pos1;
	private Location pos2;
	/**
	 * Set to 0 by createmenu and 1 by createtp.
	 */
	private int type;
	
	/**
	 * The constructor neither registers nor stores the portal; only create adds it to the map and
	 * the table.
	 */
	public Portal(String name, String cmd, Location pos1, Location pos2, int type) {
		this.name = name;
		this.cmd = cmd;
		this.pos1 = pos1;
		this.pos2 = pos2;
		this.type = type;
	}
	
	public static Portal get(String portal) {
		return portals.get(portal.toLowerCase());
	}
	
	/**
	 * The block coordinates of loc are tested inclusively between the exact corner coordinates.
	 * For example, corners (0,64,0) and (2,66,2) match block (2,65,1). Worlds are compared by
	 * identity, and a null world skips the portal. The first match in map order is returned.
	 */
	public static Portal inPortal(Location loc) {
		for(Portal p : portals.values()) {
			if(loc.getWorld() != null && p.getPos1().getWorld() != null && p.getPos2().getWorld() != null) {
				if(loc.getWorld() == p.getPos1().getWorld() && loc.getWorld() == p.getPos2().getWorld()) {
					if(p.getPos1().getX() <= loc.getBlockX() && p.getPos2().getX() >= loc.getBlockX() &&
					   p.getPos1().getY() <= loc.getBlockY() && p.getPos2().getY() >= loc.getBlockY() &&
					   p.getPos1().getZ() <= loc.getBlockZ() && p.getPos2().getZ() >= loc.getBlockZ()) {
						return p;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Matches when either corner is less than 3 blocks from loc, for example 2.9 away. The
	 * interior is not checked, so the middle of a large box far from both corners gives null.
	 */
	public static Portal distancePortal(Location loc) {
		for(Portal p : portals.values()) {
			if(loc.getWorld() != null && p.getPos1().getWorld() != null && p.getPos2().getWorld() != null) {
				if(loc.getWorld() == p.getPos1().getWorld() && loc.getWorld() == p.getPos2().getWorld()) {
					if(p.getPos1().distance(loc) < 3 || p.getPos2().distance(loc) < 3) {
						return p;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * The map is updated before the insert runs, so lookups see the portal as soon as create is
	 * called.
	 */
	public static Portal create(String portal, String server, Location pos1, Location pos2, int type) {
		Portal p = new Portal(portal.toLowerCase(), server, pos1, pos2, type);
		portals.put(portal.toLowerCase(), p);
		SQLite.executePrepared("INSERT INTO portals (portal, server, pos1, pos2, type) VALUES (?, ?, ?, ?, ?)", portal.toLowerCase(), p.getCommand(), locToString(pos1), locToString(pos2), type);
		return p;
	}
	
	private static String locToString(Location loc) {
		return loc.getWorld().getName() + "," + loc.getX() + "," + loc.getY() + "," + loc.getZ();
	}
	
	/**
	 * Expects four comma-separated parts. An unloaded world name gives a Location with a null
	 * world, which inPortal and distancePortal skip.
	 */
	public static Location stringToLoc(String loc) {
		String[] str = loc.split(",");
		return new Location(Bukkit.getWorld(str[0]), Double.parseDouble(str[1]), 
															Double.parseDouble(str[2]), 
															Double.parseDouble(str[3]));
	}
	
	public String getCmd() {
		return cmd;
	}
	
	public int getType() {
		return type;
	}
	
	public String getName() {
		return name;
	}
	
	public String getCommand() {
		return cmd;
	}
	
	private Location getPos1() {
		return pos1;
	}
	
	private Location getPos2() {
		return pos2;
	}
	
	public void remove() {
		SQLite.executePrepared("DELETE FROM portals WHERE portal=?", name);
		portals.remove(name);
	}

}
