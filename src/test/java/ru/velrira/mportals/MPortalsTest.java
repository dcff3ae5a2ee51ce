/*
 * Drives the plug-in end to end through stubs.Server console lines and checks what they print.
 * Each test gets a fresh temporary folder. start swaps System.out for a buffer, so run returns
 * exactly what one batch of lines printed. stop sends "stop", which disables the plug-in, and then
 * puts System.out back. restart reuses the same folder, so only what the database kept survives
 * it.
 */
package ru.velrira.mportals;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.velrira.mportals.data.Portal;
import stubs.Server;

/** Each test runs console lines on the stand-in server, which loads the plug-in from plugin.yml in a new folder. */
public class MPortalsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private Server server;

    @Before
    public void start() throws Exception {
        // Autoflush, so each println from the plug-in or the stubs is in the buffer before run
        // reads it.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        // Portal.portals is static: emptied, it holds only what the plug-in loads from the database.
        Portal.portals.clear();
        server = new Server(folder.getRoot());
    }

    @After
    public void stop() throws Exception {
        // Runs onDisable, so the database is closed before the next Server opens the same file.
        server.line("stop");
        System.setOut(stdout);
    }

    private void restart() throws Exception {
        stop();
        start();
    }

    /** What the lines printed. */
    private String run(String... lines) throws Exception {
        // Clears earlier output, so the returned text belongs only to these lines.
        out.reset();
        for (String line : lines) {
            server.line(line);
        }
        return out.toString("UTF-8");
    }

    private String create(String player, String kind, String name, String target) throws Exception {
        // The op comes first because each Server starts with no players. The two points give the
        // box from 0 64 0 to 2 66 2 in world.
        return run("op " + player, "sel " + player + " world 2 66 2 0 64 0", player + " /mportals " + kind + " " + name + " " + target);
    }

    @Test
    public void enableMakesTheDatabase() throws Exception {
        File db = new File(folder.getRoot(), "plugins/mPortals/mPortals.db");
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db)) {
            // Throws SQLException, and so fails the test, unless enabling made the file with a
            // portals table and these five columns.
            c.createStatement().executeQuery("SELECT portal, server, pos1, pos2, type FROM portals");
        }
    }

    @Test
    public void createtpSendsAWalkerOnceWithinTheCooldown() throws Exception {
        assertEquals("[Steve] §aПортал \"hub\" успешно создан.\n", create("Steve", "createtp", "hub", "lobby"));
        // 1 65 1 lies inside the box 0..2, 64..66, 0..2, so walking there sends one JOINSERVER
        // packet for the portal's target.
        assertEquals("[mCoreConnector] sent PlayerAction JOINSERVER player=Steve server=lobby\n", run("move Steve world 1 65 1"));
        // Floored, 2.5 66.9 2 is block 2 66 2, the box's far corner, and this second step right
        // after the first prints nothing.
        assertEquals("", run("move Steve world 2.5 66.9 2"));
    }

    @Test
    public void createmenuOpensTheMenuToAWalker() throws Exception {
        create("Alex", "createmenu", "market", "shop");
        // No menu named shop is registered yet, so this walk opens nothing and prints nothing.
        assertEquals("", run("move Tom world 1 65 1"));
        // 0 64 2 is on the box's edge, and with shop now registered the walker gets the menu named
        // as the portal's target.
        assertEquals("[mGUI] Alex got menu shop\n", run("menu shop", "move Alex world 0 64 2"));
    }

    @Test
    public void deleteRemovesThePortalAlsoFromTheDatabase() throws Exception {
        create("Steve", "createtp", "hub", "lobby");
        // Asked for as HUB, the portal stored as hub is still found and deleted, and the reply
        // uses the stored name.
        assertEquals("[Steve] §aПортал \"hub\" успешно удален.\n", run("Steve /mp delete HUB"));
        restart();
        // Portal.portals is emptied in start, so an empty list here means the row is gone from the
        // file too.
        assertThat(run("op Steve", "Steve /mp list"), containsString("На сервере еще нет порталов."));
    }

    @Test
    public void listShowsPagesOfTen() throws Exception {
        // 25 portals at ten a page give pages of 10, 10 and 5, so 3 pages.
        for (int i = 0; i < 25; i++) {
            create("Steve", "createtp", "p" + i, "s");
        }
        String first = run("Steve /mp list");
        assertThat(first, containsString("Список порталов (1/3):"));
        // One header line plus ten portal lines; split drops the trailing empty string.
        assertEquals(11, first.split("\n").length);
        String last = run("Steve /mp list 3");
        assertThat(last, containsString("Список порталов (3/3):"));
        // Header plus the 5 portals left on page 3.
        assertEquals(6, last.split("\n").length);
    }

    @Test
    public void portalsLoadAfterARestartAndStillWork() throws Exception {
        create("Bob", "createtp", "hub", "lobby");
        restart();
        assertEquals("[mCoreConnector] sent PlayerAction JOINSERVER player=Bob server=lobby\n", run("move Bob world 1 65 1"));
    }

    @Test
    public void vanillaPortalNearACornerIsCancelled() throws Exception {
        create("Steve", "createtp", "hub", "lobby");
        // 0 64 2 is one of the box's corners, so vanilla travel from there is cancelled.
        assertEquals("Portal travel cancelled\n", run("portal Steve world 0 64 2"));
        // The nearest corner, 0 64 0, is 3 blocks away, and travel from there is left alone.
        assertEquals("Portal travel goes on\n", run("portal Steve world 0 64 -3"));
    }

    @Test
    public void commandErrors() throws Exception {
        // A line starting with "/" is sent by the console, and the plug-in refuses it even though
        // the console is op.
        assertEquals("[CONSOLE] §cКоманда доступна только игрокам.\n", run("/mportals list"));
        // Eve was never opped, and in these stubs only ops hold any permission.
        assertEquals("[Eve] §cУ вас недостаточно прав.\n", run("Eve /mp list"));
        run("op Steve");
        assertThat(run("Steve /mp"), containsString("[Steve] §e/mp list - Показать список порталов."));
        assertThat(run("Steve /mp list"), containsString("На сервере еще нет порталов."));
        assertThat(run("Steve /mp createtp"), containsString("Укажите название портала."));
        assertThat(run("Steve /mp createmenu x"), containsString("Укажите название меню."));
        assertThat(run("Steve /mp createtp x"), containsString("Укажите сервер."));
        assertThat(run("Steve /mp createtp x lobby"), containsString("Выделите зону телепортации."));
        create("Steve", "createtp", "hub", "lobby");
        // "Hub" clashes with the existing "hub", so portal names are compared without case.
        assertThat(run("Steve /mp createmenu Hub shop"), containsString("Указанное название портала уже занято."));
        assertThat(run("Steve /mp delete nope"), containsString("Данного портала не существует."));
        // The text checked spans the end of the first reply and the start of the second, so it
        // passes only if both 0 and x are refused.
        assertThat(run("Steve /mp list 0", "Steve /mp list x"), containsString("положительным числом.\n[Steve] §cНомер"));
        // With one portal, the only page is 1.
        assertThat(run("Steve /mp list 2"), containsString("Указанная страница пуста."));
        assertThat(run("Steve /mp teleport"), containsString("Неизвестная подкоманда."));
    }

    @Test
    public void noPacketWhileTheCoreIsDown() throws Exception {
        create("Eve", "createtp", "hub", "lobby");
        // While isConnected is false, walking into the portal sends no packet and prints nothing.
        assertEquals("", run("core off", "move Eve world 1 65 1"));
        // The same step sends once the core is back, so the earlier silent step did not lock Eve
        // out.
        assertThat(run("core on", "move Eve world 1 65 1"), containsString("JOINSERVER player=Eve"));
    }
}
