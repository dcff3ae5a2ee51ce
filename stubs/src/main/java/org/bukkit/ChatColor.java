// Stand-in for the Bukkit API's ChatColor: the colours that mPortals uses, printed as their chat codes.
package org.bukkit;

public enum ChatColor {
    RED('c'), YELLOW('e'), GREEN('a');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
