/*
 * Checks that enabling the plugin writes its config, language, data and location files and
 * folders, logs the enable message, lets an operator run /list, and logs the disable message on
 * stop.
 */
package de.solrelix.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class EnableTest extends ServerTest {

	@Test
	public void enableWritesFilesAndListAnswers() {
		for (String file : new String[] {"config.yml", "commands.yml", "languages/en-EN.yml", "languages/de-DE.yml",
				"data/reload/reload.yml", "location/spawn.yml", "perks/config.yml", "location/warps", "location/homes"}) {
			assertTrue(file, new File("plugins/ServerSystem/" + file).exists());
		}
		assertTrue(server.console().contains(prefix() + lang("EnableMessage")));
		server.join("PlayerA");
		server.op("PlayerA");
		// %max_online% is 20, the test server's player limit.
		assertEquals(prefix() + lang("ListPlayers").replace("%online%", "1").replace("%max_online%", "20").replace("%players%", "PlayerA"),
				say("PlayerA", "/list"));
		server.stop();
		assertTrue(server.console().contains(prefix() + lang("DisableMessage")));
	}
}
