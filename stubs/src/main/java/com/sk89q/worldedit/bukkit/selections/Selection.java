// Stand-in for WorldEdit 6's Selection: the box between two points that a player marked.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;

public class Selection {

    private final Location a, b;

    public Selection(Location a, Location b) {
        this.a = a;
        this.b = b;
    }

    public Location getMinimumPoint() {
        return new Location(a.getWorld(), Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()));
    }

    public Location getMaximumPoint() {
        return new Location(a.getWorld(), Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }
}
