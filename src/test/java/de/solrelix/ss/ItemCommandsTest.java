/*
 * Tests item commands: /head gives a named skull, /hat moves one held item to the helmet slot,
 * /glow toggles and stores a glowing effect, and /list answers the console. Each command is
 * checked for missing permission, bad argument counts and, where it needs a player, refusal from
 * the console.
 */
package de.solrelix.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

public class ItemCommandsTest extends ServerTest {

	/**
	 * True while the player has the glowing potion effect, which /glow turns on.
	 */
	private static boolean glows(Player p) {
		return p.getActivePotionEffects().stream().anyMatch(e -> e.getType() == PotionEffectType.GLOWING);
	}

	@Test
	public void headGivesNamedSkull() {
		Player a = server.join("PlayerA");
		server.perm("PlayerA", "system.head");
		assertEquals(prefix() + lang("SkullReceived").replace("%player%", "Notch"), say("PlayerA", "/head Notch"));
		ItemStack head = a.getInventory().getItem(0);
		assertEquals(Material.PLAYER_HEAD, head.getType());
		// The skull is owned by the named player and carries a gold display name.
		assertEquals("Notch", ((SkullMeta) head.getItemMeta()).getOwner());
		assertEquals("§6Notch's Head!", head.getItemMeta().getDisplayName());
	}

	@Test
	public void headRefusals() {
		server.join("PlayerA");
		assertEquals(prefix() + lang("NoPermission"), say("PlayerA", "/head Notch"));
		server.perm("PlayerA", "system.head");
		assertEquals(usage("/head <Player>"), say("PlayerA", "/head"));
		assertEquals(usage("/head <Player>"), say("PlayerA", "/head Notch Jeb"));
		// PlayerA got no head so far; after 36 successful calls the next one must report a full
		// inventory.
		for (int i = 0; i < 36; i++) say("PlayerA", "/head Notch");
		assertEquals(prefix() + lang("InventoryFull"), say("PlayerA", "/head Notch"));
		server.console("head Notch");
		assertEquals(prefix() + lang("MustBeAPlayer"), lastConsole());
	}

	@Test
	public void hatTakesOneItemOfTheStack() {
		PlayerInventory inv = server.join("PlayerA").getInventory();
		server.perm("PlayerA", "system.hat");
		server.hold("PlayerA", Material.DIAMOND_BOOTS, 5, 0);
		// %item% is the material's enum name.
		assertEquals(prefix() + lang("HatSet").replace("%item%", "DIAMOND_BOOTS"), say("PlayerA", "/hat"));
		// Only one item of the held stack becomes the helmet; the other four stay in hand.
		assertEquals(4, inv.getItemInMainHand().getAmount());
		assertEquals(Material.DIAMOND_BOOTS, inv.getHelmet().getType());
		assertEquals(1, inv.getHelmet().getAmount());
	}

	@Test
	public void hatSingleItemAndRefusals() {
		PlayerInventory inv = server.join("PlayerA").getInventory();
		server.hold("PlayerA", Material.STONE, 1, 0);
		assertEquals(prefix() + lang("NoPermission"), say("PlayerA", "/hat"));
		server.perm("PlayerA", "system.hat");
		assertEquals(usage("/hat"), say("PlayerA", "/hat x"));
		assertEquals(prefix() + lang("HatSet").replace("%item%", "STONE"), say("PlayerA", "/hat"));
		// A single held item leaves the hand empty.
		assertEquals(Material.AIR, inv.getItemInMainHand().getType());
		assertEquals(Material.STONE, inv.getHelmet().getType());
		assertEquals(prefix() + lang("NoItemInHand"), say("PlayerA", "/hat"));
		server.hold("PlayerA", Material.DIRT, 3, 0);
		// An occupied helmet slot blocks /hat, and neither the helmet nor the held dirt changes.
		assertEquals(prefix() + lang("TakeHelmetOff"), say("PlayerA", "/hat"));
		assertEquals(Material.STONE, inv.getHelmet().getType());
		assertEquals(3, inv.getItemInMainHand().getAmount());
		server.console("hat");
		assertEquals(prefix() + lang("MustBeAPlayer"), lastConsole());
	}

	@Test
	public void glowTogglesAndStores() {
		Player a = server.join("PlayerA");
		server.perm("PlayerA", "system.glow");
		// The glow state is stored per player in a file named after the UUID.
		String file = "data/glow/" + a.getUniqueId() + ".yml";
		assertEquals(prefix() + lang("GlowEnabled"), say("PlayerA", "/glow"));
		assertTrue(glows(a));
		assertTrue(data(file).getBoolean("Glowing"));
		// Asking for the state already in place reports it instead of toggling.
		assertEquals(prefix() + lang("GlowAlreadyEnabled"), say("PlayerA", "/glow enable"));
		assertEquals(prefix() + lang("GlowDisabled"), say("PlayerA", "/glow"));
		assertFalse(glows(a));
		assertFalse(data(file).getBoolean("Glowing"));
		assertEquals(prefix() + lang("GlowAlreadyDisabled"), say("PlayerA", "/glow disable"));
		// The enable and disable argument is matched ignoring case.
		assertEquals(prefix() + lang("GlowEnabled"), say("PlayerA", "/glow ENABLE"));
		assertEquals(prefix() + lang("GlowDisabled"), say("PlayerA", "/glow disable"));
	}

	@Test
	public void glowRefusals() {
		server.join("PlayerA");
		assertEquals(prefix() + lang("NoPermission"), say("PlayerA", "/glow"));
		server.perm("PlayerA", "system.glow");
		assertEquals(usage("/glow <enable/disable>"), say("PlayerA", "/glow on"));
		// A second argument is refused even after a valid one.
		assertEquals(usage("/glow <enable/disable>"), say("PlayerA", "/glow enable now"));
		server.console("glow");
		assertEquals(prefix() + lang("MustBeAPlayer"), lastConsole());
	}

	@Test
	public void listForConsoleAndRefusals() {
		server.join("PlayerA");
		server.join("PlayerB");
		server.console("list");
		// Expected as PlayerA, PlayerB, separated by a comma and a space.
		assertEquals(prefix() + lang("ListPlayers").replace("%online%", "2").replace("%max_online%", "20").replace("%players%", "PlayerA, PlayerB"),
				lastConsole());
		server.console("list x");
		assertEquals(usage("/list"), lastConsole());
		// Unlike the console, a player needs system.list, which PlayerA lacks here.
		assertEquals(prefix() + lang("NoPermission"), say("PlayerA", "/list"));
		server.perm("PlayerA", "system.list");
		assertEquals(usage("/list"), say("PlayerA", "/list x"));
	}
}
