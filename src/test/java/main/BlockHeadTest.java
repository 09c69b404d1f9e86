/*
 * Runs the BlockHead plug-in end to end on the stub Server. Before each test, start resets the
 * static BlockHeadVar state, loads the plug-in from plugin.yml into a fresh temporary folder and
 * brings the op Steve online. Commands go through run, which returns only that command's replies
 * joined by newlines, so assertions compare whole replies. Inventories are filled with give and
 * checked through the stub ItemStack's "TYPE xN" text, and click fires an InventoryClickEvent at
 * the registered listeners. Persistence is checked by reading ForbiddenPlayers.yml and calling
 * start again, which loads a new server over the same folder.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BlockHeadTest {
	/**
	 * The replies are compared character for character, so any change to the plug-in's wording
	 * breaks these tests.
	 */
	private static final String REFUSED = ChatColor.RED + "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error";
	private static final String NOT_ENOUGH = ChatColor.RED + "Error: Not enough arguments. Type /bh help for help";

	/**
	 * Each test gets its own root, deleted afterwards, so a ForbiddenPlayers.yml written by one
	 * test never reaches another; calling start again inside a test reuses the same root.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;
	private JavaPlugin plugin;
	private Player steve;
	private File file;

	// Loads BlockHead as the server does, with fresh static state, and brings the op Steve online.
	@Before
	public void start() throws Exception {
		// BlockHeadVar keeps its lists and arrays in static fields, which outlive a plug-in
		// instance, so they are replaced before every load; without this, forbids or helmet state
		// from an earlier test or an earlier start would carry over.
		BlockHeadVar.playersToBan = new ArrayList<String>();
		BlockHeadVar.playerProtection = new ArrayList<String>();
		BlockHeadVar.Players.clear();
		BlockHeadVar.TheItemId = new int[1000];
		BlockHeadVar.TheItemName = new String[1000];
		BlockHeadVar.Virtual = new boolean[1000];
		server = new Server(folder.getRoot());
		plugin = server.load();
		// The data folder is plugins/ plus the name in plugin.yml, so this path only holds while
		// that name is BlockHead.
		file = new File(folder.getRoot(), "plugins/BlockHead/ForbiddenPlayers.yml");
		// Steve joins after load, so the plug-in's join listener is already registered and sees
		// him.
		steve = join("Steve", true);
	}

	private Player join(String name, boolean op) throws Exception {
		Player player = server.join(name);
		player.setOp(op);
		return player;
	}

	private String run(Player player, String commandLine) {
		// Clearing first leaves only this command's replies, so an empty string means the plug-in
		// sent nothing at all.
		player.messages.clear();
		server.dispatchCommand(player, commandLine);
		return String.join("\n", player.messages);
	}

	/**
	 * The stub addItem merges into an existing stack only while the sum stays at 64 or less;
	 * otherwise it fills the first empty slot.
	 */
	private void give(Player player, Material material, int amount) {
		ItemStack stack = new ItemStack(material);
		stack.setAmount(amount);
		player.getInventory().addItem(stack);
	}

	private void click(Player player, ItemStack item) throws Exception {
		// The item may be null, like a click on an empty slot.
		server.getPluginManager().callEvent(new InventoryClickEvent(player, item));
	}

	private static void assertItem(String expected, ItemStack item) {
		// String.valueOf turns a missing item into "null", so the assertion fails with a readable
		// message instead of a NullPointerException.
		assertEquals(expected, String.valueOf(item));
	}

	@Test
	public void enableWritesTheDefaultFileAndALaterStartReadsIt() throws Exception {
		// With no file present, enabling writes the empty default lists.
		assertEquals("players: []\nprotection: []\n", Files.readString(file.toPath()));
		assertEquals(ChatColor.RED + "There aren't any forbidden players!", run(steve, "blockhead show"));
		Files.writeString(file.toPath(), "players: [Alex]\nprotection: [any]\n");
		// The file is overwritten before the restart, so the new plug-in instance must read Alex
		// back from disk.
		start();
		assertEquals("1. Alex any", run(steve, "blockhead show"));
	}

	@Test
	public void disableSavesTheForbiddenPlayersForTheNextStart() throws Exception {
		run(steve, "bh forbid Alex hand");
		plugin.onDisable();
		// Block style comes from the stub FileConfiguration dump options.
		assertEquals("players:\n- Alex\nprotection:\n- hand\n", Files.readString(file.toPath()));
		start();
		assertEquals("1. Alex hand", run(steve, "bh show"));
	}

	@Test
	public void asheadMovesASingleItemWholeAndOneOfAStackAndHandsBackTheOldHelmet() {
		PlayerInventory inventory = steve.getInventory();
		give(steve, Material.DIRT, 1);
		assertEquals("", run(steve, "ashead"));
		assertItem("DIRT x1", inventory.getHelmet());
		assertNull(inventory.getItem(0));
		give(steve, Material.GLASS, 3);
		run(steve, "ashead");
		assertItem("GLASS x1", inventory.getHelmet());
		assertItem("GLASS x2", steve.getItemInHand());
		assertItem("DIRT x1", inventory.getItem(1));
		// Slots 2 to 35 are filled with full dirt stacks, and the glass in hand is then topped up
		// from 2 to 64. With no room anywhere, the GLASS helmet that gets replaced lands in the
		// world.
		for (int slot = 2; slot < 36; slot++) give(steve, Material.DIRT, 64);
		give(steve, Material.GLASS, 62);
		run(steve, "ashead");
		assertItem("GLASS x1", steve.getWorld().dropped.get(0));
	}

	@Test
	public void asheadByIdPutsThatBlockOnTheHeadAndTakesNothing() {
		give(steve, Material.DIRT, 2);
		run(steve, "ashead 57");
		// The stub Material maps id 57 to DIAMOND_BLOCK; the two dirt in hand stay untouched.
		assertItem("DIAMOND_BLOCK x1", steve.getInventory().getHelmet());
		assertItem("DIRT x2", steve.getItemInHand());
	}

	@Test
	public void asheadByNameInAnyCasePutsThatBlockOnTheHead() {
		run(steve, "ashead Glass");
		assertItem("GLASS x1", steve.getInventory().getHelmet());
	}

	@Test
	public void asheadRefusesAnInvalidIdOrName() {
		// Neither 160 nor "nothing" exists in the stub Material enum.
		assertEquals(ChatColor.RED + "Error: You've enterred an invalid item id!", run(steve, "ashead 160"));
		assertEquals(ChatColor.RED + "Error: You've enterred an invalid item!", run(steve, "ashead nothing"));
		assertNull(steve.getInventory().getHelmet());
	}

	@Test
	public void aVirtualHelmetIsTakenOffByAClickAndDroppedByALaterAshead() throws Exception {
		PlayerInventory inventory = steve.getInventory();
		for (String block : new String[] {"1", "wool"}) {
			run(steve, "ashead " + block);
			// A click on nothing must neither fail nor remove the helmet; only the click on the
			// helmet itself takes it off.
			click(steve, null);
			click(steve, inventory.getHelmet());
			assertNull(inventory.getHelmet());
		}
		give(steve, Material.DIRT, 2);
		for (String block : new String[] {"35", "sand"}) {
			run(steve, "ashead " + block);
			// A plain ashead after a virtual helmet puts one dirt on the head and gives the
			// virtual block back to no slot, so slot 1 stays empty.
			run(steve, "ashead");
			assertItem("DIRT x1", inventory.getHelmet());
			assertNull(inventory.getItem(1));
			inventory.setHelmet(null);
		}
	}

	@Test
	public void aPlayerOnlineBeforeTheStartCanTakeOffAVirtualHelmet() throws Exception {
		// Alex joins before load, when no listener is registered yet, so the plug-in must take
		// players who are already online into account while enabling.
		server = new Server(folder.getRoot());
		Player alex = join("Alex", true);
		server.load();
		run(alex, "ashead 1");
		click(alex, alex.getInventory().getHelmet());
		assertNull(alex.getInventory().getHelmet());
	}

	@Test
	public void eachPlayerKeepsItsOwnStateWhenAnotherQuits() throws Exception {
		Player alex = join("Alex", true);
		run(alex, "ashead 1");
		run(steve, "ashead 57");
		server.quit(steve);
		click(alex, alex.getInventory().getHelmet());
		assertNull(alex.getInventory().getHelmet());
		// The rejoined Steve is a new Player with an empty inventory: his stone goes on as a real
		// helmet, and ashead 20 then returns that stone to his hand.
		steve = join("Steve", true);
		give(steve, Material.STONE, 1);
		run(steve, "ashead");
		run(steve, "ashead 20");
		assertItem("STONE x1", steve.getItemInHand());
	}

	@Test
	public void forbidAddsThePlayerWithItsProtection() {
		assertEquals(ChatColor.GREEN + "You succesfully forbidden " + ChatColor.YELLOW + "Alex" + ChatColor.GREEN + " of using /ashead <item name|item id>",
				run(steve, "bh forbid Alex any").split("\n")[0]);
		assertEquals("1. Alex any", run(steve, "bh show"));
	}

	@Test
	public void forbidRefusesMissingArgumentsAndAnUnknownProtection() {
		String usage = NOT_ENOUGH + "\n" + ChatColor.GREEN + "/bh forbid <player> <protection>";
		assertEquals(usage, run(steve, "bh forbid"));
		assertEquals(usage, run(steve, "bh forbid Alex"));
		assertEquals(ChatColor.RED + "Error: Protection not found. Protections:", run(steve, "bh forbid Alex head").split("\n")[0]);
		assertEquals(ChatColor.RED + "There aren't any forbidden players!", run(steve, "bh show"));
	}

	@Test
	public void allowRemovesThePlayerWithItsProtectionAndRefusesAnUnknownOne() {
		run(steve, "bh forbid Alex hand");
		run(steve, "bh forbid Bob everything");
		assertEquals(ChatColor.GREEN + "You succesfully allowed " + ChatColor.YELLOW + "Alex" + ChatColor.GREEN + " to use BlockHead!", run(steve, "bh allow Alex"));
		assertEquals("1. Bob everything", run(steve, "bh show"));
		// Alex was already allowed above, so this lookup fails, and the name is echoed as typed.
		assertEquals(ChatColor.RED + "Error: Coudn't find player " + ChatColor.YELLOW + "alex" + ChatColor.RED + "!", run(steve, "bh allow alex").split("\n")[0]);
	}

	@Test
	public void showListsTheForbiddenPlayersInOrder() {
		run(steve, "bh forbid Alex hand");
		run(steve, "bh forbid Bob everything");
		assertEquals("1. Alex hand\n2. Bob everything", run(steve, "bh show"));
		// The stub has no separate console sender, so an op Player named CONSOLE takes its place.
		Player console = new Player("CONSOLE", server);
		console.setOp(true);
		assertEquals(run(steve, "bh show"), run(console, "bh show"));
	}

	@Test
	public void helpAndVersionAnswerUnderEveryAlias() {
		String help = run(steve, "blockhead help");
		assertEquals(ChatColor.BLUE + "/blockhead alliases: /bh, /bhead, /blockh", help.split("\n")[1]);
		// The second help line lists the aliases, and "?" gives the same help text.
		assertEquals(help, run(steve, "bh ?"));
		assertEquals(ChatColor.GREEN + "BlockHead v2.0\n" + ChatColor.BLUE + "by " + ChatColor.GOLD + "ExampleAuthor", run(steve, "blockh version"));
	}

	@Test
	public void blockheadRefusesAnUnknownOrMissingSubcommand() {
		assertEquals(ChatColor.RED + "Error: Invalid subtype. Type /bh help for help", run(steve, "bh forget"));
		assertEquals(NOT_ENOUGH, run(steve, "bh"));
	}

	@Test
	public void eachProtectionRefusesItsCommandsOnly() throws Exception {
		Player alex = join("Alex", true);
		give(alex, Material.DIRT, 1);
		run(steve, "bh forbid Alex hand");
		// hand refuses a plain ashead but still allows ashead by id. any refuses ashead by id or
		// name and allows the plain form. everything also refuses bh commands. The lowercase and
		// uppercase names show that the player is matched ignoring case.
		assertEquals(REFUSED, run(alex, "ashead"));
		assertEquals("", run(alex, "ashead 1"));
		run(steve, "bh allow Alex");
		run(steve, "bh forbid alex any");
		assertEquals(REFUSED, run(alex, "ashead stone"));
		assertEquals(REFUSED, run(alex, "ashead 1"));
		assertEquals("", run(alex, "ashead"));
		run(steve, "bh forbid ALEX everything");
		assertEquals(REFUSED, run(alex, "bh show"));
	}

	@Test
	public void aPlayerWithoutPermissionsIsRefused() throws Exception {
		// The stub hasPermission grants everything to ops and otherwise only what is in
		// permissions, so adding BlockHead.any is enough for an ashead by id.
		Player alex = join("Alex", false);
		give(alex, Material.DIRT, 1);
		assertEquals(REFUSED, run(alex, "ashead"));
		assertEquals(REFUSED, run(alex, "bh show"));
		assertNull(alex.getInventory().getHelmet());
		alex.permissions.add("BlockHead.any");
		assertEquals("", run(alex, "ashead 1"));
	}
}
