/*
 * Checks plug-in start and reload: texts in another language, the bStats file, the reload command
 * with its kicks and titles, and commands switched off in commands.yml together with their tab
 * completion. Expected texts come from the same config and language files the plugin reads.
 * Changing Language before a reload therefore changes what lang returns.
 */
package de.solrelix.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class StartupTest extends ServerTest {

	@Test
	public void germanTextsAfterReload() throws IOException {
		// lang reads Language from config.yml at call time, so the expectations below use the
		// de-DE texts.
		setConfig("config.yml", "Language", "de-DE");
		server.reload();
		assertTrue(server.console().contains(prefix() + lang("EnableMessage")));
		server.join("Alex");
		assertEquals(prefix() + lang("NoPermission"), say("Alex", "/workbench"));
	}

	@Test
	public void metricsWriteTheBStatsConfig() {
		YamlConfiguration bstats = YamlConfiguration.loadConfiguration(new File("plugins/bStats/config.yml"));
		assertTrue(bstats.getBoolean("enabled"));
		// UUID.fromString throws on a malformed value, which fails the test.
		UUID.fromString(bstats.getString("serverUuid"));
	}

	@Test
	public void reloadKicksAndEnablesAgain() {
		server.join("Mod");
		server.perm("Mod", "system.reload");
		server.perm("Mod", "system.bypassreload");
		// Player forms and console forms, with and without the short alias, must behave the same.
		for (String line : new String[] {"/reload", "/rl", "reload", "rl"}) {
			// Guest is kicked by every reload, so it joins again on each pass; Mod holds the
			// bypass node and stays online.
			server.join("Guest");
			server.console().clear();
			server.messages("Mod").clear();
			if (line.startsWith("/")) server.say("Mod", line); else server.console(line);
			// The console was just cleared, so the reload announcement must be its first line.
			assertEquals(prefix() + lang("ReloadTitle1"), server.console().get(0));
			assertReceived("Guest", "kicked: " + lang("ReloadKickMessage"));
			assertNull(server.player("Guest"));
			assertReceived("Mod", "title: " + lang("ReloadTitle1") + " / " + lang("ReloadTitle2"));
			assertEquals("title: " + lang("ReloadedTitle1") + " / " + lang("ReloadedTitle2"), last("Mod"));
			int disabled = server.console().indexOf(prefix() + lang("DisableMessage"));
			// The disable line must come after that first line, and the enable line after the
			// disable line.
			assertTrue(disabled > 0 && server.console().indexOf(prefix() + lang("EnableMessage")) > disabled);
			// The reload flag is back to false once the reload has finished.
			assertFalse(data("data/reload/reload.yml").getBoolean("ServerReload"));
		}
	}

	@Test
	public void reloadRefusedWithoutPermission() {
		server.join("Guest");
		server.console().clear();
		assertEquals(prefix() + lang("NoPermission"), say("Guest", "/reload"));
		assertEquals(prefix() + lang("NoPermission"), say("Guest", "/rl"));
		// A refused reload writes nothing to the console and does not set the flag.
		assertTrue(server.console().isEmpty());
		assertFalse(data("data/reload/reload.yml").getBoolean("ServerReload"));
	}

	@Test
	public void switchedOffCommandsAnswerUnknown() throws IOException {
		server.join("Alex");
		// Alex is op, so only the switch, not a missing permission, can cause the unknown-command
		// answer.
		server.op("Alex");
		String unknown = YamlConfiguration.loadConfiguration(new File("spigot.yml")).getString("messages.unknown-command");
		for (String command : new String[] {"workbench", "listhomes", "uuid", "day", "head"}) {
			setConfig("commands.yml", command, false);
			assertEquals(command, unknown, say("Alex", "/" + command));
		}
		// The switches still hold after a reload.
		server.reload();
		assertEquals(unknown, say("Alex", "/workbench"));
	}

	@Test
	public void tabCompletionFallsBackToNamesWhenOff() throws IOException {
		server.join("Alex");
		server.join("Cleo");
		assertEquals(List.of("creative"), server.tab("Alex", "/gamemode c"));
		assertEquals(List.of("world_nether"), server.tab("Alex", "/day world_n"));
		setConfig("commands.yml", "gamemode", false);
		// With gamemode switched off, completion falls back to online player names starting with
		// c, which leaves only Cleo.
		assertEquals(List.of("Cleo"), server.tab("Alex", "/gamemode c"));
	}

	@Test
	public void newCommandKeysGetTheirExecutors() {
		server.join("Alex");
		for (String node : new String[] {"system.workbench", "system.listhomes", "system.deletehome"}) server.perm("Alex", node);
		assertEquals(prefix() + lang("WorkbenchOpened"), say("Alex", "/workbench"));
		assertEquals(prefix() + lang("NoHomes"), say("Alex", "/listhomes"));
		assertEquals(prefix() + lang("HomeIsNotExisting"), say("Alex", "/delhome base"));
		assertEquals(prefix() + lang("PerksInventoryOpened"), say("Alex", "/perks"));
	}
}
