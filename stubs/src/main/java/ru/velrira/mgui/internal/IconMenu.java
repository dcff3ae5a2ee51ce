// Stand-in for mGUI's IconMenu: opening it prints that the player got it.
package ru.velrira.mgui.internal;

import org.bukkit.entity.Player;

public class IconMenu {

    private final String name;

    public IconMenu(String name) {
        this.name = name;
    }

    public void open(Player player) {
        System.out.println("[mGUI] " + player.getName() + " got menu " + name);
    }
}
