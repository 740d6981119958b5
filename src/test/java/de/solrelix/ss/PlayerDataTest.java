/*
 * Checks the per-player data the plugin keeps in YAML files named by UUID under
 * plugins/ServerSystem/data. This covers join and quit texts, the files written on join and
 * reapplied on rejoin, online time, respawn at the stored spawn, godmode and the Cash economy.
 * Many tests edit these files or config.yml with setConfig between joins and quits, then read the
 * result back with data, server.info or the received messages. The order of joins, quits and file
 * edits within each test therefore matters.
 */
package de.solrelix.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormatSymbols;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.Test;

import de.solrelix.ss.Config.Cash;

public class PlayerDataTest extends ServerTest {

	/**
	 * Gives the file name only; callers put the data subfolder in front of it.
	 */
	private String id(String name) {
		return server.player(name).getUniqueId() + ".yml";
	}

	/**
	 * Fills every placeholder of an online-time text; for the self text the player is empty, which
	 * removes %player%.
	 */
	private String time(String key, String player, int d, int h, int m) {
		return prefix() + lang(key).replace("%player%", player).replace("%days%", "" + d).replace("%hours%", "" + h).replace("%minutes%", "" + m);
	}

	@Test
	public void joinAndQuitMessagesFollowTheSwitch() throws IOException {
		// PlayerB joins first so it is online to receive PlayerA's join and quit lines.
		server.join("PlayerB");
		server.join("PlayerA");
		assertEquals(lang("JoinMessage").replace("%player%", "PlayerA"), last("PlayerB"));
		server.quit("PlayerA");
		assertEquals(lang("QuitMessage").replace("%player%", "PlayerA"), last("PlayerB"));
		// With the switch off, and no reload, the default yellow join and leave lines are expected
		// instead of the language ones.
		setConfig("config.yml", "JoinQuitMessages", false);
		server.join("PlayerA");
		assertEquals("§ePlayerA joined the game", last("PlayerB"));
		server.quit("PlayerA");
		assertEquals("§ePlayerA left the game", last("PlayerB"));
	}

	@Test
	public void joinWritesDataFilesAndRejoinAppliesThem() throws IOException {
		server.join("PlayerA");
		String id = id("PlayerA");
		// A single join must create a file in each of these seven folders.
		for (String dir : new String[] {"multilines", "godmode", "glow", "fly", "walk", "perks", "economy"}) {
			assertTrue(dir, new File("plugins/ServerSystem/data/" + dir + "/" + id).exists());
		}
		// Fresh players have 0.20 walk speed, 0.10 fly speed, no flight and no effects.
		assertTrue(server.info("PlayerA").contains("allowFlight false, flying false, walk speed 0.20, fly speed 0.10, effects []"));
		server.quit("PlayerA");
		// Edited while PlayerA is offline, so the next join has to read these values back.
		setConfig("data/glow/" + id, "Glowing", true);
		setConfig("data/walk/" + id, "WalkSpeed", 0.5);
		setConfig("data/fly/" + id, "AllowFly", true);
		setConfig("data/fly/" + id, "FlySpeed", 0.3);
		setConfig("data/perks/" + id, "Perk1", true);
		server.join("PlayerA");
		String info = server.info("PlayerA");
		// Rejoin applies each file: flight allowed but not flying, both speeds, glowing from the
		// glow file and SPEED from the stored Perk1 flag.
		assertTrue(info, info.contains("allowFlight true, flying false, walk speed 0.50, fly speed 0.30, effects [GLOWING:1, SPEED:0]"));
		// With the walk and fly files gone, the next join, here by PlayerB, is expected to leave
		// PlayerA at the default speeds.
		new File("plugins/ServerSystem/data/walk/" + id).delete();
		new File("plugins/ServerSystem/data/fly/" + id).delete();
		server.join("PlayerB");
		assertTrue(server.info("PlayerA").contains("walk speed 0.20, fly speed 0.10"));
	}

	@Test
	public void multilinesSwitchedOffResetsThePlayerOnJoin() throws IOException {
		server.join("PlayerA");
		String id = id("PlayerA");
		server.quit("PlayerA");
		// The stored flag is on but the feature is switched off in config.yml, so on join the
		// player is told and the flag is written back as false.
		setConfig("data/multilines/" + id, "Multilines", true);
		setConfig("config.yml", "Multilines", false);
		server.join("PlayerA");
		assertReceived("PlayerA", prefix() + lang("MultilinesCurrentlyDisabled"));
		assertFalse(data("data/multilines/" + id).getBoolean("Multilines"));
	}

	@Test
	public void onlineTimeIsCountedAndShown() {
		server.join("PlayerA");
		server.perm("PlayerA", "system.onlinetime");
		server.join("PlayerB");
		// 1199 ticks are one short of a minute at 20 ticks per second, so no online-time file
		// exists yet; one more tick writes minutes 1.
		server.tick(1199);
		assertFalse(new File("plugins/ServerSystem/data/onlinetime/" + id("PlayerB")).exists());
		server.tick(1);
		assertEquals(1, data("data/onlinetime/" + id("PlayerB")).getInt("minutes"));
		assertEquals(time("SelfOnlineTime", "", 0, 0, 1), say("PlayerA", "/onlinetime"));
		assertEquals(time("OthersOnlineTime", "PlayerB", 0, 0, 1), say("PlayerA", "/onlinetime PlayerB"));
		// Offline time is not counted: 1200 more ticks after the quit still read 1 minute from the
		// file.
		server.quit("PlayerB");
		server.tick(1200);
		assertEquals(time("OthersOnlineTime", "PlayerB", 0, 0, 1), say("PlayerA", "/onlinetime PlayerB"));
		// An unknown name has no file, which gives PlayerDataNotFound rather than PlayerNotFound.
		assertEquals(prefix() + lang("PlayerDataNotFound"), say("PlayerA", "/onlinetime Nobody"));
	}

	@Test
	public void onlineTimeCarriesAndRefuses() throws IOException {
		server.join("PlayerA");
		// 23 hours 59 minutes plus the one minute below carries through both places: 60 minutes
		// make an hour and 24 hours make a day, giving 1, 0, 0.
		setConfig("data/onlinetime/" + id("PlayerA"), "hours", 23);
		setConfig("data/onlinetime/" + id("PlayerA"), "minutes", 59);
		server.tick(1200);
		// The console may read online time without any permission.
		server.console("onlinetime PlayerA");
		assertEquals(time("OthersOnlineTime", "PlayerA", 1, 0, 0), lastConsole());
		assertEquals(prefix() + lang("NoPermission"), say("PlayerA", "/onlinetime"));
		server.perm("PlayerA", "system.onlinetime");
		// Two arguments are too many; the usage text shows only /onlinetime.
		assertEquals(prefix() + lang("Usage").replace("%usage%", "/onlinetime"), say("PlayerA", "/onlinetime a b"));
		server.join("PlayerB");
		// PlayerB has not been online for a full minute, so no file exists for it yet.
		assertEquals(prefix() + lang("PlayerDataNotFound"), say("PlayerA", "/onlinetime PlayerB"));
	}

	@Test
	public void respawnAtTheStoredSpawn() throws IOException {
		// Only World, X and Z are set; Y comes from whatever spawn.yml already holds.
		setConfig("location/spawn.yml", "World", "world_nether");
		setConfig("location/spawn.yml", "X", 10);
		setConfig("location/spawn.yml", "Z", -3);
		server.join("PlayerA");
		server.die("PlayerA");
		assertEquals(prefix() + lang("TeleportToSpawn"), last("PlayerA"));
		assertTrue(server.info("PlayerA").contains("world world_nether, time 0, clear, at 10.00 75.00 -3.00"));
		// An unknown world is reported on the console, and the player respawns at the default
		// world spawn.
		setConfig("location/spawn.yml", "World", "nowhere");
		server.die("PlayerA");
		assertEquals(prefix() + lang("InvalidSpawnWorld"), lastConsole());
		assertTrue(server.info("PlayerA").contains("world world, time 0, clear, at 0.50 64.00 0.50"));
		setConfig("location/spawn.yml", "World", "world");
		// Y 257 is rejected; respawnBoundsAndSwitch shows that 256 passes and 0 fails.
		setConfig("location/spawn.yml", "Y", 257);
		server.die("PlayerA");
		assertEquals(prefix() + lang("InvalidSpawnCoords"), lastConsole());
	}

	@Test
	public void respawnBoundsAndSwitch() throws IOException {
		server.join("PlayerA");
		// 256 is still accepted and used for the respawn.
		setConfig("location/spawn.yml", "Y", 256);
		server.die("PlayerA");
		assertTrue(server.info("PlayerA").contains("at 0.00 256.00 0.00"));
		setConfig("location/spawn.yml", "Y", 0);
		server.die("PlayerA");
		assertEquals(prefix() + lang("InvalidSpawnCoords"), lastConsole());
		setConfig("location/spawn.yml", "Y", 1);
		// With the switch off, the stored spawn is ignored: no message is sent and the player
		// respawns at the world's default spawn.
		setConfig("config.yml", "TeleportToSpawnOnDeath", false);
		server.messages("PlayerA").clear();
		server.die("PlayerA");
		assertTrue(server.messages("PlayerA").isEmpty());
		assertTrue(server.info("PlayerA").contains("at 0.50 64.00 0.50"));
	}

	@Test
	public void godmodeStopsDamageAndHunger() {
		server.join("PlayerA");
		server.perm("PlayerA", "system.godmode");
		assertEquals(prefix() + lang("GodmodeEnabled"), say("PlayerA", "/godmode"));
		// With godmode on, the 5 points are stopped and health stays 20, and hunger leaves food at
		// 20.
		assertEquals(20, server.damage("PlayerA", DamageCause.FALL, 5), 0);
		server.hunger("PlayerA", 10);
		assertTrue(server.info("PlayerA").contains("food 20"));
		assertEquals(prefix() + lang("GodmodeDisabled"), say("PlayerA", "/godmode"));
		assertEquals(15, server.damage("PlayerA", DamageCause.FALL, 5), 0);
		server.hunger("PlayerA", 10);
		assertTrue(server.info("PlayerA").contains("food 10"));
		// A listener registered under the plugin cancels lava damage at LOWEST priority. With
		// godmode off, health must stay at 15, so the plugin's own handling does not undo that
		// cancel.
		server.registerEvents(new Listener() {
			@EventHandler(priority = EventPriority.LOWEST)
			public void lavaProof(EntityDamageEvent e) {
				e.setCancelled(e.getCause() == DamageCause.LAVA);
			}
		}, server.getPlugin("ServerSystem"));
		assertEquals(15, server.damage("PlayerA", DamageCause.LAVA, 5), 0);
		// The console form takes an explicit enable or disable plus a target, tells both sides and
		// saves the flag in the godmode file.
		server.console("godmode enable PlayerA");
		assertEquals(prefix() + lang("OthersGodmodeEnabled").replace("%player%", "PlayerA"), lastConsole());
		assertEquals(prefix() + lang("GodmodeEnabledBy").replace("%player%", lang("Console")), last("PlayerA"));
		assertTrue(data("data/godmode/" + id("PlayerA")).getBoolean("Godmode"));
		server.console("godmode disable PlayerA");
		assertEquals(prefix() + lang("OthersGodmodeDisabled").replace("%player%", "PlayerA"), lastConsole());
		assertEquals(prefix() + lang("GodmodeDisabledBy").replace("%player%", lang("Console")), last("PlayerA"));
	}

	@Test
	public void godmodeRefusesAndReportsStates() {
		String usage = prefix() + lang("Usage").replace("%usage%", "/godmode <enable/disable> <Player>");
		server.join("PlayerA");
		server.join("PlayerB");
		assertEquals(prefix() + lang("NoPermission"), say("PlayerA", "/godmode"));
		server.perm("PlayerA", "system.godmode");
		// enable and disable report the current state when nothing changes, and the keyword is
		// read without regard to case.
		assertEquals(prefix() + lang("GodmodeAlreadyDisabled"), say("PlayerA", "/godmode disable"));
		assertEquals(prefix() + lang("GodmodeEnabled"), say("PlayerA", "/godmode enable"));
		assertEquals(prefix() + lang("GodmodeAlreadyEnabled"), say("PlayerA", "/godmode ENABLE"));
		// Only enable and disable are accepted; other words or a third argument give the usage
		// line.
		assertEquals(usage, say("PlayerA", "/godmode on"));
		assertEquals(usage, say("PlayerA", "/godmode enable PlayerB x"));
		assertEquals(prefix() + lang("PlayerNotFound"), say("PlayerA", "/godmode enable Nobody"));
		assertEquals(prefix() + lang("OthersGodmodeAlreadyDisabled").replace("%player%", "PlayerB"), say("PlayerA", "/godmode disable PlayerB"));
		assertEquals(prefix() + lang("OthersGodmodeEnabled").replace("%player%", "PlayerB"), say("PlayerA", "/godmode enable PlayerB"));
		assertEquals(prefix() + lang("GodmodeEnabledBy").replace("%player%", "PlayerA"), last("PlayerB"));
		assertEquals(prefix() + lang("OthersGodmodeAlreadyEnabled").replace("%player%", "PlayerB"), say("PlayerA", "/godmode enable PlayerB"));
		server.console("godmode enable PlayerB");
		assertEquals(prefix() + lang("OthersGodmodeAlreadyEnabled").replace("%player%", "PlayerB"), lastConsole());
		// The console must name a target.
		server.console("godmode enable");
		assertEquals(usage, lastConsole());
		server.console("godmode enable Nobody");
		assertEquals(prefix() + lang("PlayerNotFound"), lastConsole());
	}

	@Test
	public void economyAccountsStartWithStartMoney() throws IOException {
		Player a = server.join("PlayerA");
		// A new account starts at the configured StartMoney, 0 here, stored as a string.
		assertEquals("0", data("data/economy/" + id("PlayerA")).getString("Money"));
		// Amounts are passed as strings: adding 150.5 and removing 50 leaves 100.5.
		Cash.add(a, "150.5");
		Cash.remove(a, "50");
		assertEquals("100.5", Cash.getMoney(a));
		// Having exactly the balance counts as enough; one tenth more does not.
		assertTrue(Cash.hasEnoughMoney(a, "100.5"));
		assertFalse(Cash.hasEnoughMoney(a, "100.6"));
		Cash.set(a, "1234567.6");
		char sep = DecimalFormatSymbols.getInstance().getGroupingSeparator();
		// formatMoney rounds to whole units and groups thousands with the locale's separator, so
		// 1234567.6 shows as 1,234,568 where that separator is a comma.
		assertEquals("1" + sep + "234" + sep + "568", Cash.formatMoney(Cash.getMoney(a)));
		// The new StartMoney applies only to accounts created afterwards, as PlayerB's shows,
		// while PlayerA keeps its balance across quit and rejoin.
		setConfig("config.yml", "StartMoney", 250);
		Player b = server.join("PlayerB");
		assertEquals("250", Cash.getMoney(b));
		server.quit("PlayerA");
		server.join("PlayerA");
		assertEquals("1234567.6", Cash.getMoney(a));
		// Once the file is deleted the account no longer exists, and the next join opens a new one
		// with the current StartMoney of 250.
		assertTrue(new File("plugins/ServerSystem/data/economy/" + id("PlayerA")).delete());
		assertFalse(Cash.exist(a));
		server.quit("PlayerA");
		server.join("PlayerA");
		assertEquals("250", Cash.getMoney(a));
	}
}
