package de.solrelix.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.junit.Test;

public class WorldCommandsTest extends ServerTest {

	@Test
	public void dayNightMidnightSetWorldTime() {
		server.join("PlayerA");
		server.perm("PlayerA", "system.day");
		server.perm("PlayerA", "system.night");
		server.tick(5);
		// The expected ticks are 1000 for day, 13000 for night and 18000 for midnight.
		assertEquals(prefix() + lang("DayTime"), say("PlayerA", "/day"));
		assertEquals(1000, Bukkit.getWorld("world").getTime());
		// The world name matches regardless of case, and the reply names it as stored,
		// world_nether. The first world keeps its time.
		assertEquals(prefix() + lang("NightTimeWorld").replace("%world%", "world_nether"), say("PlayerA", "/night World_Nether"));
		assertEquals(13000, Bukkit.getWorld("world_nether").getTime());
		assertEquals(1000, Bukkit.getWorld("world").getTime());
		server.console("midnight world_the_end");
		assertEquals(prefix() + lang("MidnightTimeWorld").replace("%world%", "world_the_end"), lastConsole());
		assertEquals(18000, Bukkit.getWorld("world_the_end").getTime());
	}

	@Test
	public void timeCommandsRefuseAndComplete() throws IOException {
		server.join("PlayerA");
		assertEquals(prefix() + lang("NoPermission"), say("PlayerA", "/midnight"));
		// A refused command must leave the starting time of 0 unchanged.
		assertEquals(0, Bukkit.getWorld("world").getTime());
		server.perm("PlayerA", "system.day");
		assertEquals(prefix() + lang("WorldNotFound"), say("PlayerA", "/day nowhere"));
		// Two world names are one too many, so the sender gets the usage line.
		assertEquals(usage("/day <World>"), say("PlayerA", "/day world world_nether"));
		server.console("night");
		// The console gets the usage when it gives no world name, and no time changes.
		assertEquals(usage("/night <World>"), lastConsole());
		assertEquals(0, Bukkit.getWorld("world").getTime());
		// Completion offers every world for the first argument, filters by prefix, and offers
		// nothing after it.
		assertEquals(List.of("world", "world_nether", "world_the_end"), server.tab("PlayerA", "/day "));
		assertEquals(List.of("world_nether"), server.tab("PlayerA", "/midnight world_n"));
		assertEquals(Collections.emptyList(), server.tab("PlayerA", "/night world x"));
		setConfig("commands.yml", "day", false);
		// With day set to false in commands.yml, the result matches Command.tabComplete's default
		// of online player names.
		assertEquals(List.of("PlayerA"), server.tab("PlayerA", "/day P"));
	}

	@Test
	public void sunClearsWeatherOfOwnWorld() {
		server.join("PlayerA");
		server.perm("PlayerA", "system.sun");
		for (World w : Bukkit.getWorlds()) {
			w.setStorm(true);
			w.setThundering(true);
		}
		assertEquals(prefix() + lang("WeatherSetSun"), say("PlayerA", "/sun"));
		// Only the sender's world is cleared; the nether keeps its storm.
		assertFalse(Bukkit.getWorld("world").hasStorm());
		assertFalse(Bukkit.getWorld("world").isThundering());
		assertTrue(Bukkit.getWorld("world_nether").hasStorm());
	}

	@Test
	public void clearchatClearsEveryonesChat() {
		server.join("PlayerA");
		server.join("PlayerB");
		server.perm("PlayerA", "system.clearchat");
		int before = server.messages("PlayerB").size();
		assertEquals(prefix() + lang("ChatCleared"), say("PlayerA", "/clearchat"));
		List<String> b = server.messages("PlayerB");
		// There are 1001 new lines: 1000 filler lines at before to before+999, the last checked as
		// three spaces, then the announcement at before+1000.
		assertEquals(before + 1001, b.size());
		assertEquals("   ", b.get(before + 999));
		assertEquals(prefix() + lang("ChatClearedAnnouncement").replace("%player%", "PlayerA"), b.get(before + 1000));
		server.console("clearchat");
		// From the console, the announcement puts lang("Console") where the player name goes.
		assertEquals(prefix() + lang("ChatClearedAnnouncement").replace("%player%", lang("Console")), last("PlayerB"));
	}

	@Test
	public void broadcastSendsColouredMessageToAll() {
		server.join("PlayerA");
		server.join("PlayerB");
		server.perm("PlayerA", "system.broadcast");
		server.say("PlayerA", "/broadcast &ehello all");
		// The prefix and default colour from config.yml have & turned into §, the message's &e
		// becomes §e, and a space follows the last word.
		String line = data("config.yml").getString("BroadcastPrefix").replace("&", "§")
				+ data("config.yml").getString("DefaultBroadcastMessageColor").replace("&", "§") + "§ehello all ";
		assertEquals(line, last("PlayerB"));
		assertEquals(line, lastConsole());
		server.console("broadcast hi");
		assertTrue(last("PlayerA").endsWith("hi "));
	}

	@Test
	public void sunClearchatBroadcastRefuse() {
		server.join("PlayerA");
		for (String c : new String[] {"/sun", "/clearchat", "/broadcast hi"}) assertEquals(prefix() + lang("NoPermission"), say("PlayerA", c));
		// As operator the sender passes the permission checks, so wrong argument counts now show
		// the usage.
		server.op("PlayerA");
		assertEquals(usage("/sun"), say("PlayerA", "/sun now"));
		assertEquals(usage("/clearchat"), say("PlayerA", "/clearchat all"));
		assertEquals(usage("/broadcast <Message>"), say("PlayerA", "/broadcast"));
		server.console("sun");
		assertEquals(prefix() + lang("MustBeAPlayer"), lastConsole());
	}
}
