/*
 * Holds one static SQLite JDBC connection to mPortals.db in the plugin data folder, and connect
 * must run before any other method uses it. executePrepared and executeQuery hand their work to
 * Bukkit async tasks and return at once. executeQuerySync runs on the caller's thread. getPortals
 * loads every portal row into Portal.portals. Errors are logged or printed rather than thrown to
 * callers.
 */
package ru.velrira.mportals.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Bukkit;

import ru.velrira.mportals.Main;
import ru.velrira.mportals.data.Portal;

public class SQLite {

    /**
     * The ResultSet is closed as soon as run returns, so rows must be read inside the callback.
     */
    public interface QueryInvoker {
        void run(ResultSet rs) throws SQLException;
    }

    public interface ExecuteInvoker {
        void run();
    }

    private static Connection connection = null;

    public static void connect() {
        try {
            Main.plugin.getDataFolder().mkdirs();
            Class.forName("org.sqlite.JDBC").newInstance();
            connection = DriverManager.getConnection("jdbc:sqlite://" + Main.plugin.getDataFolder().getAbsolutePath() + "/mPortals.db");
            // Schema for stored portals, created on first connect; type is declared varchar but
            // read back with getInt.
            connection.createStatement().execute("CREATE TABLE IF NOT EXISTS `portals` (`id` INTEGER PRIMARY KEY,`portal` varchar(255) NOT NULL,`server` varchar(255) NOT NULL,`pos1` varchar(255) NOT NULL,`pos2` varchar(255) NOT NULL,`type` varchar(255) NOT NULL)");
            Logger.info("Соединение с базой данных успешно установлено.");
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    public static void executePrepared(final String query, final Object... args) {
        try {
            // The caller cannot tell when or whether the statement ran, since execution and errors
            // happen on the async task.
            Bukkit.getScheduler().runTaskAsynchronously(Main.plugin, () -> {
                try (PreparedStatement preparedStatement = connection.prepareStatement(query)) {
                    // JDBC parameters are 1-based, so the first argument binds to the first
                    // placeholder.
                    int i = 1;
                    for (final Object arg : args) {
                        preparedStatement.setObject(i, arg);
                        ++i;
                    }
                    preparedStatement.execute();
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void executeQuery(final String query, final QueryInvoker run, final Object... args) {
        Bukkit.getScheduler().runTaskAsynchronously(Main.plugin, () -> {
            try (final PreparedStatement preparedStatement = connection.prepareStatement(query)) {
                // args[i] goes to placeholder i+1, so args[0] fills the first question mark.
                for (int i = 0; i < args.length; ++i) {
                    preparedStatement.setObject(i + 1, args[i]);
                }
                try (final ResultSet rs = preparedStatement.executeQuery()) {
                    run.run(rs);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        });
    }

    public static void executeQuerySync(final String query, final QueryInvoker run, final Object... args) {
        try (final PreparedStatement preparedStatement = connection.prepareStatement(query)) {
            for (int i = 0; i < args.length; ++i) {
                preparedStatement.setObject(i + 1, args[i]);
            }
            try (final ResultSet rs = preparedStatement.executeQuery()) {
                run.run(rs);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void getPortals() {
        // The callback runs on an async thread and writes into Portal.portals from there.
        executeQuery("SELECT * FROM portals", rs -> {
            while (rs.next()) {
                // Names are lowercased both as the key and in the Portal, so two rows differing
                // only by case overwrite each other.
                Portal.portals.put(rs.getString("portal").toLowerCase(), new Portal(rs.getString("portal").toLowerCase(),
                        rs.getString("server"), Portal.stringToLoc(rs.getString("pos1")), Portal.stringToLoc(rs.getString("pos2")), rs.getInt("type")));
            }
            // The count is the map size after loading, not the number of rows read.
            Logger.info("База порталов загружена. (" + Portal.portals.size() + ")");
        });
    }

    public static void disconnect() {
        try {
            // connection is still null when connect failed or was never called.
            if (connection != null) {
                connection.close();
            }
        } catch (Exception e) {

        }
    }

}
