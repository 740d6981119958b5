/*
 * Exercises the movement commands: /fly with its target form, /flyspeed and /walkspeed with their
 * stored values, /setspawn and /spawn including refused input and a broken spawn file, and the
 * teleport commands /tpo, /tpohere and /tp. Tests grant single permissions or operator status
 * before the commands they check, and read stored state back from the plugin's data files by path,
 * with per-player files named after the player's UUID.
 */
package de.solrelix.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.Test;

public class MovementTest extends ServerTest {

	/**
	 * Path of a player's fly data file; it holds both the AllowFly flag and the FlySpeed value.
	 */
	private String fly(String name) {
		return "data/fly/" + server.player(name).getUniqueId() + ".yml";
	}

	@Test
	public void flyTogglesForSelfAndOthers() {
		Player a = server.join("PlayerA"), b = server.join("PlayerB");
		server.perm("PlayerA", "system.fly");
		assertEquals(prefix() + lang("FlyEnabled"), say("PlayerA", "/fly"));
		// The flag is applied to the player and written to the file.
		assertTrue(a.getAllowFlight());
		assertTrue(data(fly("PlayerA")).getBoolean("AllowFly"));
		assertEquals(prefix() + lang("FlyAlreadyEnabled"), say("PlayerA", "/fly enable"));
		assertEquals(prefix() + lang("FlyDisabled"), say("PlayerA", "/fly disable"));
		assertFalse(a.getAllowFlight());
		assertFalse(data(fly("PlayerA")).getBoolean("AllowFly"));
		assertEquals(prefix() + lang("FlyAlreadyDisabled"), say("PlayerA", "/fly disable"));
		// A third argument targets another player, who is told who changed the setting.
		assertEquals(prefix() + lang("OthersFlyEnabled").replace("%player%", "PlayerB"), say("PlayerA", "/fly enable PlayerB"));
		assertEquals(prefix() + lang("FlyEnabledBy").replace("%player%", "PlayerA"), last("PlayerB"));
		assertTrue(b.getAllowFlight());
		assertTrue(data(fly("PlayerB")).getBoolean("AllowFly"));
	}

	@Test
	public void flyRefusals() {
		server.join("PlayerA");
		server.join("PlayerB");
		assertEquals(prefix() + lang("NoPermission"), say("PlayerA", "/fly"));
		server.perm("PlayerA", "system.fly");
		// Disabling flight that is already off for the target is reported instead of repeated.
		assertEquals(prefix() + lang("OthersFlyAlreadyDisabled").replace("%player%", "PlayerB"), say("PlayerA", "/fly disable PlayerB"));
		say("PlayerA", "/fly enable PlayerB");
		assertEquals(prefix() + lang("OthersFlyAlreadyEnabled").replace("%player%", "PlayerB"), say("PlayerA", "/fly enable PlayerB"));
		assertEquals(prefix() + lang("OthersFlyDisabled").replace("%player%", "PlayerB"), say("PlayerA", "/fly disable PlayerB"));
		assertEquals(prefix() + lang("FlyDisabledBy").replace("%player%", "PlayerA"), last("PlayerB"));
		// An unknown target is reported even though enable is a valid mode.
		assertEquals(prefix() + lang("PlayerNotFound"), say("PlayerA", "/fly enable Nobody"));
		String usage = usage("/fly <enable/disable> <Player>");
		// The mode must be enable or disable; on is refused with or without a target, and so is
		// any third argument.
		assertEquals(usage, say("PlayerA", "/fly on"));
		assertEquals(usage, say("PlayerA", "/fly on PlayerB"));
		assertEquals(usage, say("PlayerA", "/fly enable PlayerB x"));
	}

	@Test
	public void flyspeedIsStoredAndApplied() {
		Player a = server.join("PlayerA");
		server.perm("PlayerA", "system.flyspeed");
		// The typed speed is divided by 10: 4 becomes a fly speed of 0.4, the same value the file
		// stores.
		assertEquals(prefix() + lang("FlyspeedChanged").replace("%speed%", "4"), say("PlayerA", "/flyspeed 4"));
		assertEquals(0.4, a.getFlySpeed(), 1e-6);
		assertEquals(0.4, data(fly("PlayerA")).getDouble("FlySpeed"), 1e-9);
		// The same speed again reports that it is already set.
		assertEquals(prefix() + lang("AlreadyFlyspeed").replace("%speed%", "4"), say("PlayerA", "/flyspeed 4"));
	}

	@Test
	public void walkspeedIsStoredAndApplied() {
		Player a = server.join("PlayerA");
		server.perm("PlayerA", "system.walkspeed");
		assertEquals(prefix() + lang("WalkspeedChanged").replace("%speed%", "3"), say("PlayerA", "/walkspeed 3"));
		// Walk speed is divided by 5 instead: 3 becomes 0.6.
		assertEquals(0.6, a.getWalkSpeed(), 1e-6);
		assertEquals(0.6, data("data/walk/" + a.getUniqueId() + ".yml").getDouble("WalkSpeed"), 1e-9);
		assertEquals(prefix() + lang("AlreadyWalkspeed").replace("%speed%", "3"), say("PlayerA", "/walkspeed 3"));
	}

	@Test
	public void speedRefusals() {
		server.join("PlayerA");
		assertEquals(prefix() + lang("NoPermission"), say("PlayerA", "/flyspeed 2"));
		assertEquals(prefix() + lang("NoPermission"), say("PlayerA", "/walkspeed 2"));
		// As operator the permission checks pass, so only the argument checks remain.
		server.op("PlayerA");
		// Fly speed takes whole numbers from 1 to 10: 0, 11, a decimal, a missing or a second
		// argument all get the usage text.
		for (String arg : new String[] {"0", "11", "1.5", "", "1 2"}) {
			// trim drops the trailing space in the empty case, so /flyspeed is sent with no
			// argument.
			assertEquals(usage("/flyspeed <1-10>"), say("PlayerA", ("/flyspeed " + arg).trim()));
		}
		// Walk speed allows only 1 to 5, so 6 is refused.
		for (String arg : new String[] {"0", "6", "", "1 2"}) {
			assertEquals(usage("/walkspeed <1-5>"), say("PlayerA", ("/walkspeed " + arg).trim()));
		}
		server.console("flyspeed 2");
		server.console("walkspeed 2");
		String mustBe = prefix() + lang("MustBeAPlayer");
		// The last two console lines must be the refusals of both commands.
		assertEquals(List.of(mustBe, mustBe), server.console().subList(server.console().size() - 2, server.console().size()));
	}

	@Test
	public void setspawnAndSpawn() {
		Player a = server.join("PlayerA");
		server.perm("PlayerA", "system.setspawn");
		server.perm("PlayerA", "system.spawn");
		// A nether point with yaw 90 and pitch 15, so the stored world and rotation can be
		// checked.
		a.teleport(new Location(server.getWorld("world_nether"), 10.5, 70, -3, 90, 15));
		Location here = a.getLocation();
		assertEquals(prefix() + lang("SpawnSet"), say("PlayerA", "/setspawn"));
		assertEquals("world_nether", data("location/spawn.yml").getString("World"));
		assertEquals(10.5, data("location/spawn.yml").getDouble("X"), 0);
		assertEquals(90, data("location/spawn.yml").getDouble("Yaw"), 0);
		a.teleport(server.getWorld("world").getSpawnLocation());
		assertEquals(prefix() + lang("TeleportToSpawn"), say("PlayerA", "/spawn"));
		// /spawn brings the player back to the exact saved location, world and rotation included.
		assertEquals(here, a.getLocation());
		// With six arguments the spawn is taken from them instead of the player's position.
		assertEquals(prefix() + lang("SpawnSet"), say("PlayerA", "/setspawn world_the_end 1 2 3 4 5"));
		server.console("setspawn world 7 8 9 10 11");
		assertEquals(prefix() + lang("SpawnSet"), server.console().get(server.console().size() - 1));
		say("PlayerA", "/spawn");
		// The values are X, Y, Z, yaw and pitch in that order: 7 8 9 10 11 gives yaw 10 and pitch
		// 11.
		assertEquals(new Location(server.getWorld("world"), 7, 8, 9, 10, 11), a.getLocation());
	}

	@Test
	public void setspawnAndSpawnRefusals() throws Exception {
		Player a = server.join("PlayerA");
		assertEquals(prefix() + lang("NoPermission"), say("PlayerA", "/setspawn"));
		assertEquals(prefix() + lang("NoPermission"), say("PlayerA", "/spawn"));
		server.op("PlayerA");
		String usage = usage("/setspawn <World> <X> <Y> <Z> <Yaw> <Pitch>");
		// Refused: too few values, an unknown world, a non-number X, and Y of 0 or 257.
		for (String args : new String[] {" world 1 2 3", " nowhere 1 2 3 4 5", " world x 2 3 4 5", " world 1 0 3 4 5", " world 1 257 3 4 5"}) {
			assertEquals(args, usage, say("PlayerA", "/setspawn" + args));
		}
		// The console has no position, so it needs all six values.
		server.console("setspawn");
		assertEquals(usage, server.console().get(server.console().size() - 1));
		a.teleport(new Location(server.getWorld("world"), 0, 300, 0));
		// A player standing at Y 300 cannot save that position as spawn.
		assertEquals(prefix() + lang("InvalidSpawnCoords"), say("PlayerA", "/setspawn"));
		// The refused call wrote nothing; Y keeps its earlier value of 75.
		assertEquals(75, data("location/spawn.yml").getDouble("Y"), 0);
		// The console gets no world names completed for /setspawn.
		assertEquals(List.of(), server.getPluginCommand("setspawn").tabComplete(server.getConsoleSender(), "setspawn", new String[] {"w"}));
		assertEquals(usage("/spawn"), say("PlayerA", "/spawn x"));
		Location before = a.getLocation();
		// Breaking both the world and Y in spawn.yml makes /spawn fail.
		setConfig("location/spawn.yml", "World", "nowhere");
		setConfig("location/spawn.yml", "Y", 0);
		int seen = server.messages("PlayerA").size();
		say("PlayerA", "/spawn");
		// The player gets no message and stays put; both problems are logged to the console
		// instead, world first.
		assertEquals(seen, server.messages("PlayerA").size());
		assertEquals(before, a.getLocation());
		assertEquals(List.of(prefix() + lang("InvalidSpawnWorld"), prefix() + lang("InvalidSpawnCoords")),
				server.console().subList(server.console().size() - 2, server.console().size()));
	}

	@Test
	public void teleportCommands() {
		Player a = server.join("PlayerA"), b = server.join("PlayerB"), c = server.join("PlayerC");
		server.op("PlayerA");
		b.teleport(new Location(server.getWorld("world_nether"), 5, 70, 5, 45, 0));
		// /tpo moves the sender to the target, who is in the nether here.
		assertEquals(prefix() + lang("TeleportetToPlayer").replace("%player%", "PlayerB"), say("PlayerA", "/tpo PlayerB"));
		assertEquals(b.getLocation(), a.getLocation());
		// /tpohere moves the target to the sender.
		assertEquals(prefix() + lang("PlayerTeleportetToYou").replace("%player%", "PlayerC"), say("PlayerA", "/tpohere PlayerC"));
		assertEquals(a.getLocation(), c.getLocation());
		c.teleport(server.getWorld("world").getSpawnLocation());
		// Two names move the first player to the second.
		assertEquals(prefix() + lang("PlayerTeleportetToPlayer").replace("%player_1%", "PlayerB").replace("%player_2%", "PlayerC"),
				say("PlayerA", "/tp PlayerB PlayerC"));
		assertEquals(c.getLocation(), b.getLocation());
		// PlayerB is in world at this point, and the expected location keeps it there; the message
		// repeats the coordinates as typed.
		assertEquals(prefix() + lang("PlayerTeleportetToCoords").replace("%player%", "PlayerB").replace("%coords%", "1.5 80 -2"),
				say("PlayerA", "/tp PlayerB 1.5 80 -2"));
		assertEquals(new Location(server.getWorld("world"), 1.5, 80, -2), b.getLocation());
		// The console may use /tp with two names.
		server.console("tp PlayerC PlayerA");
		assertEquals(a.getLocation(), c.getLocation());
	}

	@Test
	public void teleportRefusals() {
		server.join("PlayerA");
		server.join("PlayerB");
		for (String cmd : new String[] {"/tpo PlayerB", "/tpohere PlayerB", "/tp PlayerA PlayerB"}) {
			assertEquals(prefix() + lang("NoPermission"), say("PlayerA", cmd));
		}
		server.op("PlayerA");
		String notFound = prefix() + lang("PlayerNotFound");
		// Each failed lookup gets the same reply, whether the unknown name comes first, second, or
		// before coordinates.
		for (String cmd : new String[] {"/tpo Nobody", "/tpohere Nobody", "/tp Nobody PlayerB", "/tp PlayerA Nobody", "/tp Nobody 1 2 3"}) {
			assertEquals(cmd, notFound, say("PlayerA", cmd));
		}
		assertEquals(usage("/tpo <Player>"), say("PlayerA", "/tpo"));
		assertEquals(usage("/tpohere <Player>"), say("PlayerA", "/tpohere PlayerB x"));
		String usage = usage("/tp <Player> <Coords/Player>");
		// Coordinates need all three values and each must be a number.
		assertEquals(usage, say("PlayerA", "/tp PlayerB 1 2"));
		assertEquals(usage, say("PlayerA", "/tp PlayerB 1 y 3"));
		server.console("tpo PlayerB");
		// /tpo needs a player sender.
		assertEquals(prefix() + lang("MustBeAPlayer"), server.console().get(server.console().size() - 1));
	}
}
