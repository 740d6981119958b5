/*
 * Covers /repair, private messages with /msg and /reply, read-only inventory views through /invsee
 * and /enderchest, and /workbench. A click result of true stands for a blocked click, so views
 * without the admin permission must return true and editable ones false.
 */
package de.solrelix.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.junit.Test;

public class InventoryMsgTest extends ServerTest {

	/**
	 * Builds the expected private-message line from the MsgFormat text, which the sender and the
	 * recipient both get.
	 */
	private String msg(String from, String to, String message) {
		return lang("MsgFormat").replace("%player_1%", from).replace("%player_2%", to).replace("%message%", message);
	}

	private String open(String name) {
		String info = server.info(name);
		// Keeps what follows the last "open " in the player's info text, so "... open Crafting"
		// gives Crafting.
		return info.substring(info.lastIndexOf("open ") + 5);
	}

	@Test
	public void repairMendsTheHeldItem() {
		server.join("PlayerA");
		server.perm("PlayerA", "system.repair");
		server.hold("PlayerA", Material.DIAMOND_SWORD, 1, 100);
		assertEquals(text("ItemRepaired"), say("PlayerA", "/repair"));
		// After /repair the held sword must have a durability value of 0, that is, no damage left.
		assertEquals(0, server.player("PlayerA").getInventory().getItemInMainHand().getDurability());
		server.hold("PlayerA", Material.STONE, 1, 0);
		assertEquals(text("NoRepairableItemInHand"), say("PlayerA", "/repair"));
		// /repair takes no argument; anything extra gets the usage text.
		assertEquals(text("Usage").replace("%usage%", "/repair"), say("PlayerA", "/repair all"));
		server.join("PlayerB");
		assertEquals(text("NoPermission"), say("PlayerB", "/repair"));
	}

	@Test
	public void msgAndReplyGoBothWays() {
		server.join("PlayerA");
		server.join("PlayerB");
		server.join("PlayerC");
		for (String p : new String[] {"PlayerA", "PlayerB", "PlayerC"}) {
			server.perm(p, "system.msg");
			server.perm(p, "system.reply");
		}
		// &c becomes §c, and the message text is rebuilt word by word with a trailing space.
		assertEquals(msg("PlayerA", "PlayerB", "hi §cthere "), say("PlayerA", "/msg PlayerB hi &cthere"));
		assertEquals(msg("PlayerA", "PlayerB", "hi §cthere "), last("PlayerB"));
		// PlayerB never used /msg, yet its reply reaches PlayerA, because one message records the
		// reply target for both players.
		server.say("PlayerB", "/reply yes");
		// Reply text starts with a space instead of ending with one.
		assertEquals(msg("PlayerB", "PlayerA", " yes"), last("PlayerA"));
		server.say("PlayerA", "/reply ok");
		assertEquals(msg("PlayerA", "PlayerB", " ok"), last("PlayerB"));
		// PlayerC has no reply target, so /reply finds nobody.
		assertEquals(text("PlayerNotFound"), say("PlayerC", "/reply hello"));
		assertEquals(text("PlayerNotFound"), say("PlayerC", "/msg Nobody hi"));
		assertEquals(text("Usage").replace("%usage%", "/msg <Player> <Message>"), say("PlayerC", "/msg PlayerA"));
		server.console("msg PlayerA hi");
		assertEquals(text("MustBeAPlayer"), server.console().get(server.console().size() - 1));
	}

	@Test
	public void invseeIsReadOnlyWithoutAdmin() {
		server.join("PlayerA");
		server.join("PlayerB");
		server.perm("PlayerA", "system.invsee");
		// The name is matched ignoring case and the reply shows the real name.
		assertEquals(text("InventoryOpened").replace("%player%", "PlayerB"), say("PlayerA", "/invsee playerb"));
		assertEquals(server.player("PlayerB").getInventory(), server.player("PlayerA").getOpenInventory().getTopInventory());
		// Without system.invsee.admin the click is blocked.
		assertTrue(server.click("PlayerA", 0));
		server.close("PlayerA");
		// With the view closed, nothing blocks the click.
		assertFalse(server.click("PlayerA", 0));
		server.perm("PlayerA", "system.invsee.admin");
		say("PlayerA", "/invsee PlayerB");
		// The admin permission makes the view editable.
		assertFalse(server.click("PlayerA", 0));
		assertEquals(text("CannotOpenSelfInventory"), say("PlayerA", "/invsee PlayerA"));
		assertEquals(text("PlayerNotFound"), say("PlayerA", "/invsee Nobody"));
		assertEquals(text("Usage").replace("%usage%", "/invsee <Player>"), say("PlayerA", "/invsee"));
		assertEquals(text("NoPermission"), say("PlayerB", "/invsee PlayerA"));
	}

	@Test
	public void enderchestOfOthersIsReadOnlyWithoutAdmin() {
		server.join("PlayerA");
		server.join("PlayerB");
		server.perm("PlayerA", "system.enderchest");
		assertEquals(text("OwnEnderchestOpened"), say("PlayerA", "/enderchest"));
		assertEquals(server.player("PlayerA").getEnderChest(), server.player("PlayerA").getOpenInventory().getTopInventory());
		// Own ender chest: the click is not blocked even without the admin permission.
		assertFalse(server.click("PlayerA", 0));
		server.close("PlayerA");
		assertEquals(text("OthersEnderchestOpened").replace("%player%", "PlayerB"), say("PlayerA", "/enderchest PlayerB"));
		assertEquals(server.player("PlayerB").getEnderChest(), server.player("PlayerA").getOpenInventory().getTopInventory());
		// Another player's ender chest is read-only without system.enderchest.admin.
		assertTrue(server.click("PlayerA", 0));
		server.close("PlayerA");
		server.perm("PlayerA", "system.enderchest.admin");
		say("PlayerA", "/enderchest PlayerB");
		assertFalse(server.click("PlayerA", 0));
		assertEquals(text("PlayerNotFound"), say("PlayerA", "/enderchest Nobody"));
		assertEquals(text("NoPermission"), say("PlayerB", "/enderchest"));
	}

	@Test
	public void workbenchOpensACraftingTable() {
		server.join("PlayerA");
		server.perm("PlayerA", "system.workbench");
		assertEquals(text("WorkbenchOpened"), say("PlayerA", "/workbench"));
		assertEquals("Crafting", open("PlayerA"));
		assertEquals(text("Usage").replace("%usage%", "/workbench"), say("PlayerA", "/workbench x"));
		server.join("PlayerB");
		assertEquals(text("NoPermission"), say("PlayerB", "/workbench"));
		// A refused command opens nothing.
		assertEquals("none", open("PlayerB"));
	}
}
