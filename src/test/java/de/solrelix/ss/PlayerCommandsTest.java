/*
 * Checks the gamemode, playerinfo, heal and feed commands as run by a player on themselves, on
 * another player and from the console. Each test joins players and grants the one system.* node it
 * needs. It then runs a command through say or console and compares the last received line with
 * the language text, filled in the same way the plugin fills it. The damage and hunger helpers
 * first move health and food away from full, so the commands have something to restore.
 */
package de.solrelix.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.Test;

public class PlayerCommandsTest extends ServerTest {

	/**
	 * Fills only %player%; callers chain further replacements, such as %gamemode%, onto the
	 * result.
	 */
	private String text(String key, String player) {
		return prefix() + lang(key).replace("%player%", player);
	}

	@Test
	public void gamemodeChangesOwnAndOthersMode() {
		server.join("PlayerA");
		server.join("PlayerB");
		server.perm("PlayerA", "system.gamemode");
		// The mode name is accepted in mixed case and reported as the enum name, so Creative
		// becomes CREATIVE.
		assertEquals(prefix() + lang("GamemodeChanged").replace("%gamemode%", "CREATIVE"), say("PlayerA", "/gamemode Creative"));
		assertEquals(GameMode.CREATIVE, server.player("PlayerA").getGameMode());
		// A number works too: 2 selects ADVENTURE, and the target gets its own GamemodeChanged
		// line.
		assertEquals(text("OthersGamemodeChanged", "PlayerB").replace("%gamemode%", "ADVENTURE"), say("PlayerA", "/gamemode 2 PlayerB"));
		assertEquals(prefix() + lang("GamemodeChanged").replace("%gamemode%", "ADVENTURE"), last("PlayerB"));
		server.console("gamemode spectator PlayerB");
		assertEquals(GameMode.SPECTATOR, server.player("PlayerB").getGameMode());
		assertEquals(text("OthersGamemodeChanged", "PlayerB").replace("%gamemode%", "SPECTATOR"), lastConsole());
	}

	@Test
	public void gamemodeRefusals() {
		server.join("PlayerA");
		server.join("PlayerB");
		assertEquals(prefix() + lang("NoPermission"), say("PlayerA", "/gamemode 1"));
		server.perm("PlayerA", "system.gamemode");
		// Players join in SURVIVAL, so 0 hits the already-set branch, both for self and for the
		// named target.
		assertEquals(prefix() + lang("AlreadyGamemode").replace("%gamemode%", "SURVIVAL"), say("PlayerA", "/gamemode 0"));
		assertEquals(prefix() + lang("OthersAlreadyGamemode").replace("%gamemode%", "SURVIVAL"), say("PlayerA", "/gamemode survival PlayerB"));
		// The single letter c is not taken as a mode, with or without a target.
		assertEquals(prefix() + lang("InvalidGamemode"), say("PlayerA", "/gamemode c"));
		assertEquals(prefix() + lang("InvalidGamemode"), say("PlayerA", "/gamemode c PlayerB"));
		assertEquals(prefix() + lang("PlayerNotFound"), say("PlayerA", "/gamemode 1 Nobody"));
		String usage = prefix() + lang("Usage").replace("%usage%", "/gamemode <Survival/Creative/Adventure/Spectator> <Player>");
		assertEquals(usage, say("PlayerA", "/gamemode"));
		// The console has no mode of its own, so a lone mode argument answers with the usage line.
		server.console("gamemode 1");
		assertEquals(usage, lastConsole());
		// Neither player's mode changed through any of the refusals above.
		assertEquals(GameMode.SURVIVAL, server.player("PlayerA").getGameMode());
		assertEquals(GameMode.SURVIVAL, server.player("PlayerB").getGameMode());
	}

	@Test
	public void playerinfoShowsTargetData() {
		server.join("PlayerA");
		Player b = server.join("PlayerB");
		server.perm("PlayerA", "system.playerinfo");
		// Fall damage of 4 from the full 20 leaves the 16.0/20.0 checked below.
		server.damage("PlayerB", DamageCause.FALL, 4);
		server.say("PlayerA", "/playerinfo PlayerB");
		String c = lang("PlayerInfoTextColor");
		// The title is the last message PlayerA received, so it comes after the detail lines.
		assertEquals(lang("PlayerInfoTitle"), last("PlayerA"));
		assertReceived("PlayerA", c + "Health: §f16.0/20.0");
		assertReceived("PlayerA", c + "Food Level: §f20");
		String all = String.join("\n", server.messages("PlayerA"));
		assertTrue(all, all.contains(c + "UUID: §f" + b.getUniqueId()));
		assertTrue(all, all.contains(c + "IP-Adress: §f127.0.0.1:" + b.getAddress().getPort()));
		// No ticks have run since the join, so every part of the online time is 0.
		assertTrue(all, all.contains(c + "Onlinetime: §f0 " + lang("Days") + ", 0 " + lang("Hours") + ", 0 " + lang("Minutes")));
		server.console("playerinfo PlayerB");
		// The console gets the same report, checked here by its name line.
		assertTrue(server.console().contains(c + "Name: §fPlayerB"));
		assertEquals(prefix() + lang("PlayerNotFound"), say("PlayerA", "/playerinfo Nobody"));
		assertEquals(prefix() + lang("Usage").replace("%usage%", "/playerinfo <Player>"), say("PlayerA", "/playerinfo"));
		server.join("PlayerC");
		// PlayerC joined without system.playerinfo.
		assertEquals(prefix() + lang("NoPermission"), say("PlayerC", "/playerinfo PlayerB"));
	}

	@Test
	public void healRestoresHealth() {
		server.join("PlayerA");
		server.join("PlayerB");
		server.perm("PlayerA", "system.heal");
		server.damage("PlayerA", DamageCause.FALL, 5);
		// Heal restores health to the full 20, checked here after 5 points of fall damage.
		assertEquals(prefix() + lang("Healed"), say("PlayerA", "/heal"));
		assertEquals(20, server.player("PlayerA").getHealth(), 0);
		server.damage("PlayerB", DamageCause.FALL, 5);
		assertEquals(text("OtherHealed", "PlayerB"), say("PlayerA", "/heal PlayerB"));
		assertEquals(text("HealedBy", "PlayerA"), last("PlayerB"));
		assertEquals(20, server.player("PlayerB").getHealth(), 0);
		server.damage("PlayerB", DamageCause.FALL, 5);
		server.console("heal PlayerB");
		// From the console, the HealedBy name is the language's Console text instead of a player
		// name.
		assertEquals(text("HealedBy", lang("Console")), last("PlayerB"));
		assertEquals(20, server.player("PlayerB").getHealth(), 0);
	}

	@Test
	public void feedRestoresFood() {
		server.join("PlayerA");
		server.join("PlayerB");
		server.perm("PlayerA", "system.feed");
		// hunger sets the food level to 3, as the refusals test reads back, and feed brings it
		// back to 20.
		server.hunger("PlayerA", 3);
		assertEquals(prefix() + lang("Feeded"), say("PlayerA", "/feed"));
		assertEquals(20, server.player("PlayerA").getFoodLevel());
		server.hunger("PlayerB", 3);
		assertEquals(text("OtherFeeded", "PlayerB"), say("PlayerA", "/feed PlayerB"));
		assertEquals(text("FeededBy", "PlayerA"), last("PlayerB"));
		assertEquals(20, server.player("PlayerB").getFoodLevel());
		server.hunger("PlayerB", 3);
		server.console("feed PlayerB");
		assertEquals(text("FeededBy", lang("Console")), last("PlayerB"));
		assertEquals(20, server.player("PlayerB").getFoodLevel());
	}

	@Test
	public void healAndFeedRefusals() {
		server.join("PlayerA");
		server.damage("PlayerA", DamageCause.FALL, 5);
		server.hunger("PlayerA", 3);
		// Both commands share the same refusal rules, so one loop runs the checks for each.
		for (String c : new String[] {"heal", "feed"}) {
			assertEquals(prefix() + lang("NoPermission"), say("PlayerA", "/" + c));
			server.perm("PlayerA", "system." + c);
			assertEquals(prefix() + lang("PlayerNotFound"), say("PlayerA", "/" + c + " Nobody"));
			String usage = prefix() + lang("Usage").replace("%usage%", "/" + c + " <Player>");
			// Two arguments are one too many and give the usage line, even when both name a real
			// player.
			assertEquals(usage, say("PlayerA", "/" + c + " PlayerA PlayerA"));
			// The console must name a target, so a bare command gives the usage line.
			server.console(c);
			assertEquals(usage, lastConsole());
			server.console(c + " Nobody");
			assertEquals(prefix() + lang("PlayerNotFound"), lastConsole());
		}
		// Health and food are still 15 and 3, so no refused call healed or fed.
		assertEquals(15, server.player("PlayerA").getHealth(), 0);
		assertEquals(3, server.player("PlayerA").getFoodLevel());
	}
}
