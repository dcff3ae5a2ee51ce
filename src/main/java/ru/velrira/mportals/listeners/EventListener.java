/*
 * Cancels vanilla portal travel when Portal.distancePortal matches the starting location, and runs
 * a portal's action when a player's move ends inside one. Type 0 opens the mGUI menu named by the
 * portal's cmd, and type 1 asks CoreConnector to move the player to the server named by cmd. A
 * shared Cooldown tag, "teleporting", keyed by player name, blocks new actions for 5000 ms.
 * Actions run only while CoreConnector reports a connection.
 */
package ru.velrira.mportals.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPortalEvent;

import ru.velrira.mcoreconnector.CoreConnector;
import ru.velrira.mcoreconnector.network.protocol.packet.proxy.PlayerAction;
import ru.velrira.mgui.internal.GuiManager;
import ru.velrira.mgui.internal.IconMenu;
import ru.velrira.mportals.data.Portal;
import ru.velrira.mportals.utils.Cooldown;

public class EventListener implements Listener {

    @EventHandler
    public void onPlayerPortal(PlayerPortalEvent event) {
        if (Portal.distancePortal(event.getFrom()) != null) {
            // Cancelling keeps the game's own portal teleport from also firing inside a plugin
            // portal.
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        // The destination is checked, so the action fires on the move that enters the portal
        // region.
        Portal p = Portal.inPortal(event.getTo());
        if (p != null && !Cooldown.has(event.getPlayer().getName(), "teleporting")
                && CoreConnector.getInstance().isConnected()) {

            // Type 0 opens the GUI menu named by cmd, if mGUI has one by that name. Type 1 sends a
            // join-server action for the server named by cmd.
            switch (p.getType()) {
                case 0:
                    IconMenu menu = GuiManager.getMenus().get(p.getCmd());
                    if (menu != null) {
                        menu.open(event.getPlayer());
                    }
                    break;

                case 1: {
                    CoreConnector.getInstance().sendPacket(new PlayerAction(event.getPlayer().getName(), p.getCmd(),
                            PlayerAction.Type.JOINSERVER));
                }
            }
            // The cooldown is set after the switch, so it starts even when no menu matched. This
            // stops the many move events while the player stands inside from repeating the action.
            Cooldown.set(event.getPlayer().getName(), "teleporting", 5000);
        }
    }

}
