/*
 * Keeps timed tags in a static map keyed by player name plus title, storing expiry time in
 * milliseconds. For example, set(name, "teleporting", 5000) at time T makes has true until T+5000.
 */
package ru.velrira.mportals.utils;

import java.util.HashMap;

public class Cooldown {

    private static HashMap<String, Long> tags = new HashMap<>();

    public static void set(String player, String title, long time) {
        tags.put(player + title, System.currentTimeMillis() + time);
    }

    public static boolean has(String player, String title) {
        return tags.get(player + title) != null && tags.get(player + title) > System.currentTimeMillis();
    }

    public static int left(String player, String title) {
        return (int) (tags.get(player + title) - System.currentTimeMillis()) / 1000;
    }

}
