// Stand-in for the Bukkit API's CommandSender: what it is sent prints as "[NAME] text"; an op has every permission.
package org.bukkit.command;

public class CommandSender {

    private final String name;
    public boolean op;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return op;
    }
}
