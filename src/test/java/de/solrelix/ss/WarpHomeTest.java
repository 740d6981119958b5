/*
 * Checks warps and homes: setting, teleporting, listing and deleting them, and the rules on names,
 * permissions, limits and the console. Warps are stored as lower-case files under location/warps,
 * and homes under a per-player folder below location/homes. Each file holds the World and
 * coordinates, which the tests read or edit directly. moveTo places the player first, so a later
 * teleport can be compared with the saved place.
 */
package de.solrelix.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class WarpHomeTest extends ServerTest {

	/**
	 * PlayerA's home folder, named by the UUID that nameUUIDFromBytes derives from OfflinePlayer:
	 * followed by the name.
	 */
	private static final String HOMES = "location/homes/" + java.util.UUID.nameUUIDFromBytes("OfflinePlayer:PlayerA".getBytes(java.nio.charset.StandardCharsets.UTF_8)) + "/";

	/**
	 * Sets yaw 90 and pitch 10, so comparing the returned location after a teleport also checks
	 * the stored rotation.
	 */
	private Location moveTo(String name, String world, double x, double y, double z) {
		Location to = new Location(server.getWorld(world), x, y, z, 90, 10);
		server.player(name).teleport(to);
		return to;
	}

	@Test
	public void setwarpWarpListwarpsDelwarp() {
		server.join("PlayerA");
		server.op("PlayerA");
		Location base = moveTo("PlayerA", "world_nether", 10.5, 70, -3.25);
		// Base is saved as base.yml, because names are lowered.
		assertEquals(text("WarpSet"), say("PlayerA", "/setwarp Base"));
		YamlConfiguration warp = data("location/warps/base.yml");
		assertEquals("world_nether", warp.getString("World"));
		// Coordinates are saved exactly, not rounded to the block.
		assertEquals(-3.25, warp.getDouble("Z"), 0);
		moveTo("PlayerA", "world", 0, 64, 0);
		// The lookup ignores case, and the text names the stored lower-case name.
		assertEquals(text("TeleportetToWarp").replace("%warp%", "base"), say("PlayerA", "/warp BASE"));
		// The player lands on the full saved location: world, coordinates and rotation alike.
		assertEquals(base, server.player("PlayerA").getLocation());
		assertEquals(text("ListWarps").replace("%warps%", "base"), say("PlayerA", "/listwarps"));
		assertEquals(text("WarpDeleted"), say("PlayerA", "/delwarp base"));
		assertFalse(new File("plugins/ServerSystem/location/warps/base.yml").exists());
		assertEquals(text("NoWarps"), say("PlayerA", "/listwarps"));
	}

	@Test
	public void listwarpsNeedsPermissionAndConsoleMayList() {
		server.join("PlayerA");
		server.op("PlayerA");
		say("PlayerA", "/setwarp one");
		say("PlayerA", "/setwarp two");
		server.join("PlayerB");
		assertEquals(prefix() + lang("NoPermission"), say("PlayerB", "/listwarps"));
		server.perm("PlayerB", "system.listwarps");
		String list = say("PlayerB", "/listwarps");
		// The listing order is not fixed, so either order of the two names is accepted.
		assertTrue(list, list.equals(text("ListWarps").replace("%warps%", "one, two")) || list.equals(text("ListWarps").replace("%warps%", "two, one")));
		server.console("listwarps");
		// The console gets the same list text.
		assertEquals(list, server.console().get(server.console().size() - 1));
		assertEquals(text("Usage").replace("%usage%", "/listwarps"), say("PlayerB", "/listwarps x"));
	}

	@Test
	public void warpRules() throws Exception {
		server.join("PlayerA");
		server.perm("PlayerA", "system.setwarp");
		// Only letters are allowed, so a name cannot hold a path.
		assertEquals(text("WarpCanContainOnlyAZ"), say("PlayerA", "/setwarp ../x"));
		assertEquals(text("Usage").replace("%usage%", "/setwarp <Name>"), say("PlayerA", "/setwarp"));
		say("PlayerA", "/setwarp shop");
		// Names clash regardless of case.
		assertEquals(text("WarpAlreadyExists"), say("PlayerA", "/setwarp Shop"));
		// Using a warp needs a node per warp, system.warp.<name>, while an unknown name gets
		// WarpIsNotExisting even without that node.
		assertEquals(prefix() + lang("NoPermission"), say("PlayerA", "/warp shop"));
		assertEquals(text("WarpIsNotExisting"), say("PlayerA", "/warp mine"));
		server.perm("PlayerA", "system.warp.shop");
		setConfig("location/warps/shop.yml", "World", "gone");
		// A warp whose world is unknown is refused as invalid coordinates.
		assertEquals(text("InvalidWarpCoords"), say("PlayerA", "/warp shop"));
		assertEquals(prefix() + lang("NoPermission"), say("PlayerA", "/delwarp shop"));
		// Setting a warp needs a player's position; deleting works from the console, and a second
		// delete finds nothing.
		server.console("setwarp x");
		assertEquals(prefix() + lang("MustBeAPlayer"), server.console().get(server.console().size() - 1));
		server.console("delwarp shop");
		assertEquals(text("WarpDeleted"), server.console().get(server.console().size() - 1));
		server.console("delwarp shop");
		assertEquals(text("WarpIsNotExisting"), server.console().get(server.console().size() - 1));
	}

	@Test
	public void sethomeHomeListhomesDelhome() {
		server.join("PlayerA");
		for (String node : new String[] {"system.sethome", "system.listhomes", "system.deletehome"}) server.perm("PlayerA", node);
		assertEquals(text("NoHomes"), say("PlayerA", "/listhomes"));
		Location base = moveTo("PlayerA", "world_the_end", 100, 50, 7);
		// The home file takes the end world and X 100 from the player's position.
		assertEquals(text("HomeSet"), say("PlayerA", "/sethome Base"));
		assertEquals("world_the_end", data(HOMES + "base.yml").getString("World"));
		assertEquals(100, data(HOMES + "base.yml").getDouble("X"), 0);
		moveTo("PlayerA", "world", 0, 64, 0);
		assertEquals(text("TeleportetToHome").replace("%home%", "base"), say("PlayerA", "/home base"));
		assertEquals(base, server.player("PlayerA").getLocation());
		assertEquals(text("ListHomes").replace("%homes%", "base"), say("PlayerA", "/listhomes"));
		// Deleting also ignores case.
		assertEquals(text("HomeDeleted"), say("PlayerA", "/delhome BASE"));
		assertFalse(new File("plugins/ServerSystem/" + HOMES + "base.yml").exists());
		assertEquals(text("HomeIsNotExisting"), say("PlayerA", "/home base"));
	}

	@Test
	public void homeLimitAndRules() throws Exception {
		// One home per player is allowed unless the bypasslimit node is held.
		setConfig("config.yml", "MaxHomesPerPlayer", 1);
		server.join("PlayerA");
		server.perm("PlayerA", "system.sethome");
		// Digits are refused; only letters are allowed.
		assertEquals(text("HomeCanContainOnlyAZ"), say("PlayerA", "/sethome a1"));
		assertEquals(text("HomeSet"), say("PlayerA", "/sethome one"));
		assertEquals(text("MaxHomesReached"), say("PlayerA", "/sethome two"));
		server.perm("PlayerA", "system.sethome.bypasslimit");
		assertEquals(text("HomeSet"), say("PlayerA", "/sethome two"));
		assertEquals(text("HomeAlreadyExists"), say("PlayerA", "/sethome Two"));
		assertEquals(text("Usage").replace("%usage%", "/home <Home>"), say("PlayerA", "/home"));
		// sethome rights do not include deleting or listing, which need their own nodes.
		assertEquals(prefix() + lang("NoPermission"), say("PlayerA", "/delhome one"));
		assertEquals(prefix() + lang("NoPermission"), say("PlayerA", "/listhomes"));
		// Homes belong to a player, so the console is refused.
		server.console("home one");
		assertEquals(prefix() + lang("MustBeAPlayer"), server.console().get(server.console().size() - 1));
	}
}
