// Stand-in for the Bukkit API's BukkitScheduler: async tasks run in order on one background thread.
package org.bukkit.scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final ExecutorService thread = Executors.newSingleThreadExecutor(task -> {
        Thread t = new Thread(task, "async");
        t.setDaemon(true);
        return t;
    });

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        thread.execute(task);
    }

    /** Waits until every task given so far is done. */
    public void await() throws Exception {
        thread.submit(() -> { }).get();
    }
}
