// Stand-in for WorldEdit 6's Bukkit plug-in: each player's selection, set by stubs.Server.
package com.sk89q.worldedit.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldedit.bukkit.selections.Selection;

public class WorldEditPlugin extends JavaPlugin {

    public final Map<Player, Selection> selections = new HashMap<>();

    /** Null when the player has marked nothing. */
    public Selection getSelection(Player player) {
        return selections.get(player);
    }
}
