package de.solrelix.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.web.WebServer;

public class UpdateCheckTest extends ServerTest {

	/**
	 * Fixed text that the newer version number follows.
	 */
	private static final String NEW = "New Update available! New Version: §b§l";
	private static final String ID = "069a79f4-44e9-4726-a5be-fca90e38aaf5";
	private HttpServer web;

	/** Starts the stand-in web server on 127.0.0.1 with these data lines and points config.yml at it. */
	private void web(String... lines) throws IOException {
		File data = new File("plugins/web.txt");
		Files.write(data.toPath(), String.join("\n", lines).getBytes());
		// Port 0 lets the system pick a free port, which is read back from the bound address.
		web = WebServer.start(0, data);
		String base = "http://127.0.0.1:" + web.getAddress().getPort();
		setConfig("config.yml", "UpdateCheckURL", base + "/legacy/update.php?resource=");
		setConfig("config.yml", "UUIDLookupURL", base + "/users/profiles/minecraft/");
	}

	@After
	public void stopWeb() {
		// Guarded because tests that never call web leave the field null.
		if (web != null) web.stop(0);
	}

	@Test
	public void newerVersionIsToldToConsoleAndOps() throws IOException {
		// The data line gives the resource id and version 9.9, which is taken as newer than the
		// running version.
		web("resource 104805 9.9");
		server.join("Admin");
		server.op("Admin");
		server.join("Guest");
		server.reload();
		// The console line is red and bold, ops get a red line, and Guest, who is not an op, gets
		// none.
		assertTrue(server.console().contains(prefix() + "§c§l" + NEW + "9.9"));
		assertReceived("Admin", prefix() + "§c" + NEW + "9.9");
		assertFalse(server.messages("Guest").contains(prefix() + "§c" + NEW + "9.9"));
	}

	@Test
	public void ownVersionIsQuietAndUnreachableFails() throws IOException {
		// Startup used the port-1 URL, which cannot connect.
		assertTrue(server.console().contains(prefix() + "§cCouldn't connect to spigotmc! Update checking: FAILED"));
		web("resource 104805 " + server.getPlugin("ServerSystem").getDescription().getVersion());
		server.console().clear();
		server.reload();
		assertTrue(server.console().contains(prefix() + lang("EnableMessage")));
		// Serving the plug-in's own version leads to no update line at all.
		assertFalse(server.console().stream().anyMatch(m -> m.contains("Update")));
	}

	@Test
	public void uuidShowsDashedUuid() throws IOException {
		web("player Notch " + ID);
		server.join("Alex");
		server.perm("Alex", "system.uuid");
		// sent as a chat component, which the stand-in records as legacy text with §f (white) before each part
		assertEquals("§f" + prefix() + "§f" + lang("PlayerUUID").replace("%player%", "notch").replace("%uuid%", ID), say("Alex", "/uuid notch"));
	}

	@Test
	public void uuidRefusals() throws IOException {
		server.join("Alex");
		assertEquals(prefix() + lang("NoPermission"), say("Alex", "/uuid Notch"));
		server.perm("Alex", "system.uuid");
		assertEquals(prefix() + lang("Usage").replace("%usage%", "/uuid <Player>"), say("Alex", "/uuid"));
		// Before web runs, the lookup URL still points at port 1, and the failure shows as
		// InvalidPlayerUUID.
		assertEquals(prefix() + lang("InvalidPlayerUUID"), say("Alex", "/uuid Notch"));
		// web changes config.yml without a reload, so the lookup URL is read when the command
		// runs.
		web("player Notch " + ID);
		// A name the web server does not list gives the same text.
		assertEquals(prefix() + lang("InvalidPlayerUUID"), say("Alex", "/uuid Nobody"));
	}
}
