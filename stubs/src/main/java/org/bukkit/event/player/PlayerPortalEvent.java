// Stand-in for the Bukkit API's PlayerPortalEvent: a player steps into a vanilla portal; cancelled, the travel does not happen.
package org.bukkit.event.player;

import org.bukkit.Location;

public class PlayerPortalEvent {

    private final Location from;
    private boolean cancelled;

    public PlayerPortalEvent(Location from) {
        this.from = from;
    }

    public Location getFrom() {
        return from;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
