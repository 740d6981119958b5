/*
 * Drives the perks menu: a player joins, gets perk permissions, opens /perks and clicks slots. The
 * slot numbers and expected item materials are read from perks/config.yml, so the checks follow
 * that file rather than fixed values. After each click the tests read the player's per-UUID perks
 * file and the server's info line to confirm the stored flag and the potion effects.
 */
package de.solrelix.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.Test;

public class PerksTest extends ServerTest {

	/**
	 * Reads the slot index from perks/config.yml on every call, so edits made to that file during
	 * a run are picked up.
	 */
	private static int slot(String key) {
		return data("perks/config.yml").getInt(key);
	}

	/**
	 * Reads PlayerA's open top inventory, so it only works while the perks menu is open; an empty
	 * slot gives null from getItem and a NullPointerException here.
	 */
	private Material item(String key) {
		return server.player("PlayerA").getOpenInventory().getTopInventory().getItem(slot(key)).getType();
	}

	/**
	 * Material.getMaterial returns null for a name it does not know, and the equality checks would
	 * then compare against null.
	 */
	private static Material material(String key) {
		return Material.getMaterial(data("perks/config.yml").getString(key));
	}

	/**
	 * Re-read on every call, so it shows what the plugin last saved for PlayerA.
	 */
	private YamlConfiguration perks() {
		return data("data/perks/" + server.player("PlayerA").getUniqueId() + ".yml");
	}

	@Test
	public void menuTogglesPerkAndItsEffect() {
		server.join("PlayerA");
		server.perm("PlayerA", "perk.1");
		assertEquals(prefix() + lang("PerksInventoryOpened"), say("PlayerA", "/perks"));
		assertEquals(material("ToggleDeactivated"), item("Perk1ToggleSlot"));
		assertEquals(material("ToggleNoPerm"), item("Perk2ToggleSlot"));
		assertEquals(material("PerkItem1"), item("Perk1Slot"));
		assertTrue(server.click("PlayerA", slot("Perk1ToggleSlot")));
		assertEquals(prefix() + lang("PerkActivated").replace("%perk%", lang("Perk1")), last("PlayerA"));
		assertEquals(material("ToggleActivated"), item("Perk1ToggleSlot"));
		assertTrue(perks().getBoolean("Perk1"));
		// SPEED:0 is the speed effect at amplifier 0; the full info text is passed as the failure
		// message.
		assertTrue(server.info("PlayerA"), server.info("PlayerA").contains("effects [SPEED:0]"));
		assertTrue(server.click("PlayerA", slot("Perk1ToggleSlot")));
		assertEquals(prefix() + lang("PerkDeactivated").replace("%perk%", lang("Perk1")), last("PlayerA"));
		assertFalse(perks().getBoolean("Perk1"));
		assertTrue(server.info("PlayerA").contains("effects []"));
	}

	@Test
	public void perk5StopsOnlyFallDamage() {
		server.join("PlayerA");
		server.perm("PlayerA", "perk.5");
		assertEquals(15, server.damage("PlayerA", DamageCause.FALL, 5), 0);
		server.say("PlayerA", "/perks");
		server.click("PlayerA", slot("Perk5ToggleSlot"));
		assertTrue(perks().getBoolean("Perk5"));
		assertEquals(15, server.damage("PlayerA", DamageCause.FALL, 5), 0);
		assertEquals(10, server.damage("PlayerA", DamageCause.LAVA, 5), 0);
	}

	@Test
	public void noPermissionDyeClosesMenuAndOtherClicksChangeNothing() throws IOException {
		server.join("PlayerA");
		String file = "data/perks/" + server.player("PlayerA").getUniqueId() + ".yml";
		setConfig(file, "Perk1", true);
		server.say("PlayerA", "/perks");
		assertEquals(material("ToggleNoPerm"), item("Perk1ToggleSlot"));
		int received = server.messages("PlayerA").size();
		assertTrue(server.click("PlayerA", slot("Perk2Slot")));
		// Clicks on a perk icon and on slot 0 are accepted but send nothing, which the unchanged
		// message count proves.
		assertTrue(server.click("PlayerA", 0));
		assertEquals(received, server.messages("PlayerA").size());
		assertTrue(server.click("PlayerA", slot("Perk1ToggleSlot")));
		assertEquals(prefix() + lang("NoPermission"), last("PlayerA"));
		// Without perk.1 the toggle sends NoPermission and closes the menu, and the stored true
		// flag stays as it was.
		assertTrue(server.info("PlayerA").endsWith("open none"));
		assertTrue(perks().getBoolean("Perk1"));
		assertFalse(server.click("PlayerA", 9));
		// Switched off with no reload, so /perks is expected to open nothing and send no message.
		setConfig("config.yml", "Perks", false);
		received = server.messages("PlayerA").size();
		server.say("PlayerA", "/perks");
		assertTrue(server.info("PlayerA").endsWith("open none"));
		assertEquals(received, server.messages("PlayerA").size());
	}
}
