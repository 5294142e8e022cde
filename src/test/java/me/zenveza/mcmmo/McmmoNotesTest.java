/*
 * Checks each command and note flow of the plug-in by driving an in-process Server with console
 * lines and comparing everything it printed. The Server writes messages, sounds, drops and the
 * show listing to System.out, so captureOutput swaps System.out for a buffer before each test and
 * restoreOutput puts it back after. run clears that buffer and returns only what its own lines
 * printed. start builds a fresh Server in the test's temporary folder with a chosen set of other
 * plug-ins, and the config helpers read and rewrite the plug-in's config.yml there between runs.
 */
package me.zenveza.mcmmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each job of the plug-in, run on the stand-in server as its console's lines. */
public class McmmoNotesTest {
    /**
     * A new temporary folder for each test, so each Server writes a fresh config.yml under
     * plugins/mcMMONotes.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void captureOutput() {
        // Kept so restoreOutput can give the real stream back; without it, later tests and the
        // runner would print into this test's buffer.
        stdout = System.out;
        // Autoflush makes each println reach the buffer at once, before run reads it.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOutput() {
        System.setOut(stdout);
    }

    /**
     * present names the other plug-ins enabled beside this one, and the Server makes an Economy
     * only when Vault is among them. Each Server makes new Player objects with random UUIDs, so
     * the static level and credit maps give a new Steve nothing from earlier tests.
     */
    private Server start(String... present) throws Exception {
        return new Server(folder.getRoot(), present);
    }

    /**
     * All three dependencies, which disablesItselfWithoutADependency shows the plug-in needs by
     * leaving out one at a time.
     */
    private Server start() throws Exception {
        return start("mcMMO", "RedeemableMCMMO", "Vault");
    }

    /** What the lines print. */
    private String run(Server server, String... lines) throws Exception {
        // Cleared so the result holds only these lines' output, not what start or earlier runs
        // printed.
        out.reset();
        for (String line : lines) {
            server.line(line);
        }
        return out.toString();
    }

    /**
     * The Server gives each plug-in the folder plugins/<name> under its root.
     */
    private Path config() {
        return new File(folder.getRoot(), "plugins/mcMMONotes/config.yml").toPath();
    }

    private String configText() throws IOException {
        return new String(Files.readAllBytes(config()), StandardCharsets.UTF_8);
    }

    private void editConfig(String from, String to) throws IOException {
        String text = configText();
        // Fails the test when from is absent, so an edit that replaced nothing cannot pass
        // unnoticed.
        assertTrue(text.contains(from));
        Files.write(config(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void enablesWithEveryDependencyAndRegistersItsCommands() throws Exception {
        Server server = start();
        assertTrue(server.getPlugin("mcMMONotes").isEnabled());
        assertTrue(config().toFile().isFile());
        // withdraw replies with a bare message while mcmmowithdraw's replies carry the
        // [mcMMONotes] prefix; with no arguments mcmmowithdraw answers with its usage.
        assertEquals("[Steve] Use a whole number above 0.\n"
                + "[Steve] [mcMMONotes] Usage: /mcmmowithdraw <skill> <levels above 0>\n",
                run(server, "Steve withdraw x", "Steve mcmmowithdraw"));
    }

    @Test
    public void disablesItselfWithoutADependency() throws Exception {
        // Each case leaves out one of mcMMO, RedeemableMCMMO and Vault; the array doubles as the
        // assertion message, naming the case that failed.
        String[][] cases = {{"RedeemableMCMMO", "Vault"}, {"mcMMO", "Vault"}, {"mcMMO", "RedeemableMCMMO"}};
        for (String[] present : cases) {
            assertFalse(Arrays.toString(present), start(present).getPlugin("mcMMONotes").isEnabled());
        }
    }

    @Test
    public void skillNoteRoundTrip() throws Exception {
        Server server = start();
        // Level 20 minus two notes of 5 leaves Mining 10, and the skill matches in any case
        // ("mining", "MINING"). The notes land in slots 0 and 1, and the star marks slot 0 as the
        // held one.
        assertEquals("[Steve] [mcMMONotes] You withdrew 5 levels of Mining.\n"
                + "[Steve] [mcMMONotes] You withdrew 5 levels of Mining.\n"
                + "Steve: balance 0.0, credits 0, Mining 10\n"
                + "* slot 0: 1 PAPER mcMMO Note [Skill: Mining, Amount: 5, From: Steve]\n"
                + "  slot 1: 1 PAPER mcMMO Note [Skill: Mining, Amount: 5, From: Steve]\n",
                run(server, "Steve level mining 20", "Steve mcmmowithdraw mining 5", "Steve mcmmowithdraw MINING 5", "Steve show"));
        // use redeems the held note in slot 0, hold 1 moves to the other, and the second use
        // brings Mining back to 20; show lists no slots, so each redeemed note left the inventory.
        assertEquals("[Steve] [mcMMONotes] You redeemed 5 levels of Mining.\n"
                + "[Steve] [mcMMONotes] You redeemed 5 levels of Mining.\n"
                + "Steve: balance 0.0, credits 0, Mining 20\n",
                run(server, "Steve use", "Steve hold 1", "Steve use", "Steve show"));
    }

    @Test
    public void creditsNoteRoundTrip() throws Exception {
        Server server = start();
        // Credits 10 minus a note of 4 leave 6; the note names its skill as Credits.
        assertEquals("[Steve] [mcMMONotes] You withdrew 4 Credits.\n"
                + "Steve: balance 0.0, credits 6\n"
                + "* slot 0: 1 PAPER mcMMO Note [Skill: Credits, Amount: 4, From: Steve]\n",
                run(server, "Steve credits 10", "Steve mcmmowithdraw credits 4", "Steve show"));
        assertEquals("[Steve] [mcMMONotes] You redeemed 4 Credits.\n"
                + "Steve: balance 0.0, credits 10\n",
                run(server, "Steve use", "Steve show"));
    }

    @Test
    public void notesRefusedWithTheirMessages() throws Exception {
        Server server = start();
        run(server, "Steve level mining 3", "Steve credits 2");
        // Each expected line answers one command in order: no amount, an unknown skill, two
        // non-numbers, zero for a skill and for credits (each with its own usage), then 4 levels
        // against 3 and 3 credits against 2. The final show proves none of them changed Mining 3
        // or credits 2.
        assertEquals("[Steve] [mcMMONotes] Usage: /mcmmowithdraw <skill> <levels above 0>\n"
                + "[Steve] [mcMMONotes] There is no such skill.\n"
                + "[Steve] [mcMMONotes] That is not a whole number.\n"
                + "[Steve] [mcMMONotes] That is not a whole number.\n"
                + "[Steve] [mcMMONotes] Usage: /mcmmowithdraw <skill> <levels above 0>\n"
                + "[Steve] [mcMMONotes] Usage: /mcmmowithdraw credits <amount above 0>\n"
                + "[Steve] [mcMMONotes] You do not have enough Mining levels.\n"
                + "[Steve] [mcMMONotes] You do not have enough credits.\n"
                + "Steve: balance 0.0, credits 2, Mining 3\n",
                run(server, "Steve mcmmowithdraw mining", "Steve mcmmowithdraw magic 1", "Steve mcmmowithdraw mining x",
                        "Steve mcmmowithdraw credits x", "Steve mcmmowithdraw mining 0", "Steve mcmmowithdraw credits 0",
                        "Steve mcmmowithdraw mining 4", "Steve mcmmowithdraw credits 3", "Steve show"));

        // Steve is not op, so a false default in the Server's permission map denies him.
        server.permissions.put("mcmmonotes.withdraw", false);
        assertEquals("[Steve] [mcMMONotes] You do not have permission to do that.\n",
                run(server, "Steve mcmmowithdraw mining 1"));
    }

    @Test
    public void skillNotePastTheLevelCapStays() throws Exception {
        Server server = start();
        // With the Fishing cap at 10, withdrawing 3 of 8 and setting the level back to 8 means
        // redeeming would reach 11, so the note is refused and stays in slot 0.
        run(server, "cap fishing 10", "Steve level fishing 8", "Steve mcmmowithdraw fishing 3", "Steve level fishing 8");
        assertEquals("[Steve] [mcMMONotes] That note would take you past the level cap.\n"
                + "Steve: balance 0.0, credits 0, Fishing 8\n"
                + "* slot 0: 1 PAPER mcMMO Note [Skill: Fishing, Amount: 3, From: Steve]\n",
                run(server, "Steve use", "Steve show"));
    }

    @Test
    public void moneyNoteRoundTripWithSounds() throws Exception {
        Server server = start();
        // 500 minus 200 leaves 300; the configured LEVEL_UP sound plays under the name the
        // Server's Sound enum has, ENTITY_PLAYER_LEVELUP, as Sounds picks it.
        assertEquals("[Steve] You withdrew 200. New balance: 300.0\n"
                + "[Steve] sound ENTITY_PLAYER_LEVELUP 1.0 1.0\n"
                + "Steve: balance 300.0, credits 0\n"
                + "* slot 0: 1 PAPER Money Note [Signed by Steve, Worth: 200,  , Right-click to redeem]\n",
                run(server, "Steve money 500", "Steve withdraw 200", "Steve show"));
        // Redeeming plays the orb sound before its message and prints the worth as a double
        // (200.0), where withdrawing printed 200.
        assertEquals("[Steve] sound ENTITY_EXPERIENCE_ORB_PICKUP 1.0 1.0\n"
                + "[Steve] You redeemed 200.0. New balance: 500.0\n"
                + "Steve: balance 500.0, credits 0\n",
                run(server, "Steve use", "Steve show"));
        // The static econ field and getEconomy must give the same Economy.
        assertSame(Main.econ, ((Main) server.getPlugin("mcMMONotes")).getEconomy());
    }

    @Test
    public void moneyRefusedWithTheirMessages() throws Exception {
        Server server = start();
        // console is not a Player, so withdraw refuses it; a missing amount, "ten" and 0 share one
        // message, and 51 exceeds the 50 deposited.
        assertEquals("[console] Only players can do that.\n"
                + "[Steve] Use a whole number above 0.\n"
                + "[Steve] Use a whole number above 0.\n"
                + "[Steve] Use a whole number above 0.\n"
                + "[Steve] You do not have enough money.\n",
                run(server, "Steve money 50", "console withdraw 10", "Steve withdraw", "Steve withdraw ten", "Steve withdraw 0", "Steve withdraw 51"));

        // withdraw is governed by withdraw.use, apart from the mcmmonotes.withdraw that
        // mcmmowithdraw checks.
        server.permissions.put("withdraw.use", false);
        assertEquals("[Steve] You may not withdraw money.\n", run(server, "Steve withdraw 10"));
    }

    @Test
    public void notesThatDoNotFitTheInventoryAreDropped() throws Exception {
        Server server = start();
        // With 38 money, the 36 notes of 1 fill the 36 slots that show lists and leave a balance
        // of 2.
        run(server, "Steve money 38", "Steve credits 1");
        for (int slot = 0; slot < 36; slot++) {
            run(server, "Steve withdraw 1");
        }
        // With every slot full, the money note and the credits note are both dropped in the world,
        // and the withdrawals still go through (balance 0.0).
        assertEquals("[Steve] You withdrew 2. New balance: 0.0\n"
                + "[Steve] sound ENTITY_PLAYER_LEVELUP 1.0 1.0\n"
                + "[world] dropped 1 PAPER Money Note\n"
                + "[Steve] [mcMMONotes] You withdrew 1 Credits.\n"
                + "[world] dropped 1 PAPER mcMMO Note\n",
                run(server, "Steve withdraw 2", "Steve mcmmowithdraw credits 1"));
    }

    @Test
    public void lowerCaseMaterialsAMissingSoundAndAnEmptyOne() throws Exception {
        Server server = start();
        // A lower-case material name must still give working paper notes.
        editConfig("material: PAPER", "material: paper");
        // Removes the withdraw sound from config.yml; the expected output still has the LEVEL_UP
        // sound, so it comes from the defaults.
        editConfig("  withdraw: LEVEL_UP;1;1\n", "");
        // The redeem sound set to an empty string; the expected output has no sound after use.
        editConfig("ORB_PICKUP;1;1", "''");
        server.getPlugin("mcMMONotes").reloadConfig();
        assertEquals("[Steve] You withdrew 10. New balance: 0.0\n"
                + "[Steve] sound ENTITY_PLAYER_LEVELUP 1.0 1.0\n"
                + "[Steve] You redeemed 10.0. New balance: 10.0\n"
                + "[Steve] [mcMMONotes] You withdrew 1 Credits.\n"
                + "[Steve] [mcMMONotes] You redeemed 1 Credits.\n"
                + "Steve: balance 10.0, credits 1\n",
                run(server, "Steve money 10", "Steve withdraw 10", "Steve use", "Steve credits 1", "Steve mcmmowithdraw credits 1", "Steve use", "Steve show"));
        // After the run, config.yml on disk holds the removed withdraw sound line again.
        assertTrue(configText().contains("withdraw: LEVEL_UP;1;1"));
    }

    @Test
    public void reloadReadsTheConfigFromDiskForThoseAllowed() throws Exception {
        Server server = start();
        // Steve reads the old message once before the file changes.
        run(server, "Steve withdraw x");
        editConfig("Use a whole number above 0.", "Numbers only.");
        // The edited message shows only after the console's reload; Steve, without the reload
        // permission by default, is refused until op gives him every permission.
        assertEquals("[console] [mcMMONotes] Config reloaded.\n"
                + "[Steve] Numbers only.\n"
                + "[Steve] [mcMMONotes] You do not have permission to do that.\n"
                + "[Steve] [mcMMONotes] Config reloaded.\n",
                run(server, "console mcmmoreload", "Steve withdraw x", "Steve mcmmoreload", "Steve op", "Steve mcmmoreload"));
    }

    @Test
    public void getMessageTranslatesColoursOrNamesTheMissingPath() throws Exception {
        Main main = (Main) start().getPlugin("mcMMONotes");
        // Colour codes come back translated into section-sign codes, here §a for green.
        assertEquals("§aConfig reloaded.", main.getMessage("messages.reload"));
        // A path with no message gives this error text naming the path rather than null.
        assertEquals("Error could not read messages.yml for message messages.nothing!", main.getMessage("messages.nothing"));
    }
}
