// Stand-in for mGUI's GuiManager: the icon menus by name.
package ru.velrira.mgui.internal;

import java.util.HashMap;
import java.util.Map;

public class GuiManager {

    private static final Map<String, IconMenu> menus = new HashMap<>();

    public static Map<String, IconMenu> getMenus() {
        return menus;
    }
}
