/*
 * Sends info and severe messages to the plug-in's own logger, so it works only once Main.plugin is
 * set.
 */
package ru.velrira.mportals.utils;

import ru.velrira.mportals.Main;

public class Logger {

    public static void info(String message) {
        Main.plugin.getLogger().info(message);
    }

    public static void error(String message) {
        Main.plugin.getLogger().severe(message);
    }

}
