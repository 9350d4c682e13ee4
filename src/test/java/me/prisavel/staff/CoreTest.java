/*
 * Drives the StaffGUI plugin through console lines and checks two things: what those lines print,
 * and the config.yml the plugin writes. The lines cover players joining and quitting, slash
 * commands, and clicks and drags in open inventories. The run helper sends System.out into a
 * buffer for each batch of lines, so assertions compare printed text. Before each test, a new
 * server in a fresh temporary folder enables the plugin. Then operator Op1, Mod1 and Guest join,
 * and Op1 gives Mod1 the rank Admin, so every test starts with Mod1 as the one staff member.
 */
package me.prisavel.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Console;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The plugin as the server stand-in loads it from plugin.yml, driven by console lines. */
public class CoreTest {
	
	/**
	 * A new folder per test means config.yml never carries over from one test to the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Reassigned where a test needs the plugin enabled again over the config already on disk.
	 */
	private Console server;
	
	@Before
	public void start() throws Exception {
		server = new Console(folder.getRoot());
		run("join Op1 op", "join Mod1", "join Guest", "Op1 /staff Mod1 Admin");
	}
	
	/** What the lines print. */
	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// Autoflush is on, so each println reaches the buffer before it is read back.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		for(String line : lines) {
			server.run(line);
		}
		// Restored before returning, so later output and assertion messages go to the real console
		// again.
		System.setOut(old);
		return out.toString("UTF-8");
	}
	
	private Path config() {
		// The Console puts the data folder at plugins/ plus the name in plugin.yml, so this path
		// holds only while that name is StaffGUI.
		return folder.getRoot().toPath().resolve("plugins/StaffGUI/config.yml");
	}
	
	private String text() throws Exception {
		return new String(Files.readAllBytes(config()), StandardCharsets.UTF_8);
	}
	
	private void assertConfig(String part) throws Exception {
		// The whole file is the failure message, so a mismatch shows what was actually written.
		assertTrue(text(), text().contains(part));
	}
	
	private void writeConfig(String title, int rows) throws Exception {
		// Overwrites the whole file, so only these two keys remain: no Staff section and no
		// message texts.
		Files.write(config(), ("Menu-Settings:\n  Title: '" + title + "'\n  Rows: " + rows + "\n").getBytes(StandardCharsets.UTF_8));
	}
	
	@Test
	public void enableWritesDefaultsAndBuildsMenuFromConfig() throws Exception {
		// Setup has already saved these defaults to disk.
		assertConfig("Menu-Settings:\n  Title: '&a&lOnline Staff'\n  Rows: 6\n");
		writeConfig("&bStaff", 2);
		// A new Console clears the online players and enables a fresh plugin on the written file,
		// so Guest must join again; Rows 2 gives 2 × 9 = 18 slots, and &b becomes §b.
		server = new Console(folder.getRoot());
		assertTrue(run("join Guest", "Guest /staff").contains("[Guest] sees \"§bStaff\", 18 slots\n"));
	}
	
	@Test
	public void menuHoldsHeadsOfOnlineStaff() throws Exception {
		// Mod2 gets a rank and then leaves, so only Mod1 fills the menu; Op1 and Guest have no
		// rank and get no head.
		run("join Mod2", "Op1 /staff Mod2 Helper", "quit Mod2");
		assertTrue(run("Guest /staff").endsWith("[Guest] §aOpening StaffGUI.\n[Guest] sees \"§a§lOnline Staff\", 54 slots\n"
				+ "  slot 0: head of Mod1, name \"§e§lMod1\", lore [§5§lRank : Admin]\n"));
		assertConfig("  UserName: '&e&l{USERNAME}'\n  Rank: '&5&lRank : {RANK}'\n");
	}
	
	@Test
	public void clickOnHeadOpensDescriptionOrSaysThereIsNone() throws Exception {
		run("Guest /staff");
		// Empty slot 1 and the outside slot -999 are cancelled with no other output.
		assertEquals("[Guest] click in slot 1 cancelled\n[Guest] click in slot -999 cancelled\n", run("Guest click 1", "Guest click -999"));
		assertTrue(run("Guest click 0").startsWith("[Guest] closes the inventory\n[Guest] §cThey do not have a description added!\n"));
		// Each argument is followed by a space, so "hi" is stored and shown as "hi "; the
		// description view has 9 slots, with the head in slot 4.
		assertTrue(run("Op1 /staff adddesc Mod1 hi", "Guest /staff", "Guest click 0").contains("[Guest] sees \"§a§lMod1 Description\", 9 slots\n"
				+ "  slot 4: head of Mod1, name \"§e§lMod1 Description\", lore [hi ]\n"));
	}
	
	@Test
	public void menuAndDescriptionViewAreLocked() throws Exception {
		run("Op1 /staff adddesc Mod1 hi", "Guest /staff");
		// The drag on the menu is cancelled, and the click that follows opens Mod1's description
		// view for the next checks.
		assertTrue(run("Guest drag 0", "Guest click 0").startsWith("[Guest] drag in slot 0 cancelled\n"));
		assertEquals("[Guest] click in slot 4 cancelled\n[Guest] click in slot -999 cancelled\n[Guest] drag in slot 4 cancelled\n",
				run("Guest click 4", "Guest click -999", "Guest drag 4"));
	}
	
	@Test
	public void joinGeneratesDescriptionForStaffWithoutOne() throws Exception {
		// Mod1 rejoins with a rank but no description, Mod2 rejoins with its own description, and
		// Guest has no rank.
		run("join Mod2", "Op1 /staff Mod2 Helper", "Op1 /staff adddesc Mod2 own", "quit Mod1", "quit Mod2", "join Mod1", "join Mod2", "join Guest");
		String generated = "    - §aThis is an automatically generated description\n";
		// One rejoin of Mod1 leaves three identical generated lines.
		assertConfig("  Mod1:\n    Rank: Admin\n    Description:\n" + generated + generated + generated);
		assertConfig("  Mod2:\n    Rank: Helper\n    Description:\n    - 'own '\n");
		assertFalse(text().contains("Guest"));
	}
	
	@Test
	public void viewsWithEqualTitlesAreRecognised() throws Exception {
		// The reload comes while Guest's menu is open, so that menu was built before the reload
		// yet still reacts below; Op2 later opens views with the same titles.
		run("join Op2 op", "Op1 /staff adddesc Mod1 hi", "Guest /staff", "Op1 /staff reload");
		assertTrue(run("Guest drag 0", "Guest click 0").contains("[Guest] sees \"§a§lMod1 Description\""));
		run("Op2 /staff", "Op2 click 0");
		// Guest's description view stays locked after Op2 has opened a view with the same title.
		assertEquals("[Guest] click in slot 4 cancelled\n", run("Guest click 4"));
	}
	
	@Test
	public void clickOnHeadOfStaffWhoLeftOpensDescription() throws Exception {
		// Mod1 leaves after Guest opens the menu, so the head in slot 0 names a player who is no
		// longer online.
		run("Op1 /staff adddesc Mod1 hi", "Guest /staff", "quit Mod1");
		assertTrue(run("Guest click 0").contains("  slot 4: head of Mod1, name \"§e§lMod1 Description\", lore [hi ]\n"));
	}
	
	@Test
	public void reloadRereadsConfigAndRebuildsMenu() throws Exception {
		run("quit Mod1");
		writeConfig("&bNew", 1);
		// Guest is no operator, so its reload changes nothing: the menu keeps the default title
		// and 54 slots.
		assertTrue(run("Guest /staff reload", "Guest /staff").contains("[Guest] sees \"§a§lOnline Staff\", 54 slots\n"));
		String out = run("Op1 /staff reload", "Op1 /staff");
		assertTrue(out.startsWith("[Op1] §aYou have reloaded config.\n"));
		// After an operator reloads, Rows 1 gives 9 slots.
		assertTrue(out.contains("[Op1] sees \"§bNew\", 9 slots\n"));
	}
	
	@Test
	public void listGroupsStaffByRank() throws Exception {
		// Mod3 has quit yet is still listed; names of one rank are joined by ", ", and Guest may
		// use list without being an operator.
		String out = run("join Mod2", "join Mod3", "Op1 /staff Mod2 Helper", "Op1 /staff Mod3 Admin", "quit Mod3", "Guest /staff list");
		assertTrue(out.contains("[Guest] Admin §6§l»»§r §a Mod1, Mod3\n"));
		assertTrue(out.contains("[Guest] Helper §6§l»»§r §a Mod2\n"));
	}
	
	@Test
	public void removeClearsRankAndDescription() throws Exception {
		run("Op1 /staff adddesc Mod1 hi");
		assertEquals("[Op1] §aYou have removed Mod1 from staff!\n", run("Op1 /staff remove Mod1"));
		// The player's key stays as an empty map, with both Rank and Description gone.
		assertConfig("Staff:\n  Mod1: {}\n");
	}
	
	@Test
	public void deldescClearsDescription() throws Exception {
		run("Op1 /staff adddesc Mod1 hi");
		assertEquals("[Op1] §aYou have reset Mod1 description!\n", run("Op1 /staff deldesc Mod1"));
		// Only Description goes; Rank stays.
		assertConfig("Staff:\n  Mod1:\n    Rank: Admin\n");
	}
	
	@Test
	public void adddescStartsThenExtendsDescription() throws Exception {
		assertEquals("[Op1] §aYou have edited Mod1 description!\n", run("Op1 /staff adddesc Mod1 hello there"));
		run("Op1 /staff adddesc Mod1 more");
		// Each adddesc appends one list entry; the words of one call are joined by spaces, and the
		// entry ends with one.
		assertConfig("    Description:\n    - 'hello there '\n    - 'more '\n");
	}
	
	@Test
	public void rankIsSetWithUnderscoresAsSpaces() throws Exception {
		assertEquals("[Op1] §aYou have changed Mod1 staff-rank to Head_Admin\n", run("Op1 /staff Mod1 Head_Admin"));
		// The reply echoes the underscore, while the config stores a space.
		assertConfig("  Mod1:\n    Rank: Head Admin\n");
	}
	
	@Test
	public void errorPaths() throws Exception {
		String few = "[Op1] §cNot enough args.\n";
		// remove and deldesc need a name; adddesc needs a name and some text.
		assertEquals(few + few + few, run("Op1 /staff remove", "Op1 /staff deldesc", "Op1 /staff adddesc Mod1"));
		String unknown = "[Op1] §cCould not find player in our data-bases!\n";
		// Guest is online but has no staff entry, which counts as unknown, just like a name never
		// seen.
		assertEquals(unknown + unknown + unknown, run("Op1 /staff remove Nobody", "Op1 /staff deldesc Guest", "Op1 /staff adddesc Nobody hi"));
		// Gone is known but has quit, so the rank change fails with a message of its own.
		assertEquals("[Op1] §cCould not find player data with the name : Gone\n", run("join Gone", "quit Gone", "Op1 /staff Gone Admin"));
		String denied = "[Guest] §cYou do not have permissions!\n";
		// Four commands from a non-operator print the denied message only twice, and the last
		// assertion shows none of them changed the config.
		assertEquals(denied + denied, run("Guest /staff deldesc Mod1", "Guest /staff adddesc Mod1 hi", "Guest /staff remove Mod1", "Guest /staff Guest Admin"));
		// Lines from the console itself print nothing at all.
		assertEquals("", run("/staff", "/staff Guest Admin", "/staff remove Mod1"));
		assertConfig("Staff:\n  Mod1:\n    Rank: Admin\n");
	}
}
