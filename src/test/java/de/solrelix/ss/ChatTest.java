/*
 * Drives the test server through chat: the chat format with and without PlaceholderAPI, the typed
 * \n line break for players who turned multilines on, the /multilines command's replies, and the
 * per-player and shared daily chat log files. One test restarts the server, after which
 * PlaceholderAPI placeholders resolve.
 */
package de.solrelix.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import standin.server.StandInServer;

public class ChatTest extends ServerTest {

	@Test
	public void chatLineFollowsChatFormat() throws IOException {
		server.join("PlayerA");
		server.join("PlayerB");
		say("PlayerA", "hello");
		// Without PlaceholderAPI the default format's %vault_prefix% stays literal.
		assertEquals("%vault_prefix%PlayerA §8» §7hello", last("PlayerB"));
		setConfig("config.yml", "ChatFormat", "&c[%player_name%] %player%: &7%message% 100%");
		say("PlayerA", "hello");
		// & becomes §, and the trailing % survives because the listener escapes every % before
		// filling %player% and %message%.
		assertEquals("§c[%player_name%] PlayerA: §7hello 100%", last("PlayerB"));
		setConfig("config.yml", "UseChatFormat", false);
		say("PlayerA", "hello");
		// With UseChatFormat off the server's own <name> message format is used.
		assertEquals("<PlayerA> hello", last("PlayerB"));
		server.stop();
		server = StandInServer.start(true, true);
		// The ChatFormat set earlier survives the restart; only UseChatFormat has to be switched
		// back on.
		setConfig("config.yml", "UseChatFormat", true);
		server.join("PlayerA");
		server.join("PlayerB");
		say("PlayerA", "hello");
		// %player_name% now resolves, so PlaceholderAPI expansion runs before the % escaping.
		assertEquals("§c[PlayerA] PlayerA: §7hello 100%", last("PlayerB"));
		setConfig("config.yml", "PlaceholderAPI", false);
		say("PlayerA", "hello");
		// The PlaceholderAPI setting is read on each message, so no restart is needed to turn it
		// off.
		assertEquals("§c[%player_name%] PlayerA: §7hello 100%", last("PlayerB"));
	}

	@Test
	public void multilineChatForPlayersWhoTurnedItOn() throws IOException {
		setConfig("config.yml", "UseChatFormat", false);
		server.join("PlayerA");
		server.perm("PlayerA", "chat.multilines");
		// The Java string holds a backslash followed by n, as a player would type it.
		say("PlayerA", "one\\ntwo");
		assertEquals("<PlayerA> one\\ntwo", last("PlayerA"));
		assertEquals(prefix() + lang("MultilinesEnabled"), say("PlayerA", "/multilines enable"));
		say("PlayerA", "one\\ntwo");
		assertEquals("<PlayerA> one\ntwo", last("PlayerA"));
		// With no argument /multilines toggles, here from on to off.
		assertEquals(prefix() + lang("MultilinesDisabled"), say("PlayerA", "/multilines"));
		say("PlayerA", "one\\ntwo");
		assertEquals("<PlayerA> one\\ntwo", last("PlayerA"));
	}

	@Test
	public void multilinesCommandRefusesAndReportsStates() throws IOException {
		String usage = prefix() + lang("Usage").replace("%usage%", "/multilines <enable/disable>");
		server.join("PlayerA");
		assertEquals(prefix() + lang("NoPermission"), say("PlayerA", "/multilines"));
		server.perm("PlayerA", "chat.multilines");
		assertEquals(prefix() + lang("MultilinesAlreadyDisabled"), say("PlayerA", "/multilines disable"));
		assertEquals(prefix() + lang("MultilinesEnabled"), say("PlayerA", "/multilines"));
		assertEquals(prefix() + lang("MultilinesAlreadyEnabled"), say("PlayerA", "/multilines enable"));
		// Only enable and disable are accepted, and only as a single argument.
		assertEquals(usage, say("PlayerA", "/multilines on"));
		assertEquals(usage, say("PlayerA", "/multilines enable now"));
		setConfig("config.yml", "Multilines", false);
		// With the Multilines setting off, disabling still works, but every attempt to turn it on
		// is refused.
		assertEquals(prefix() + lang("MultilinesDisabled"), say("PlayerA", "/multilines disable"));
		assertEquals(prefix() + lang("MultilinesCurrentlyDisabled"), say("PlayerA", "/multilines enable"));
		assertEquals(prefix() + lang("MultilinesCurrentlyDisabled"), say("PlayerA", "/multilines"));
		server.console("multilines");
		assertTrue(server.console().contains(prefix() + lang("MustBeAPlayer")));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void chatIsLoggedPerPlayerAndDay() throws Exception {
		server.join("PlayerA");
		// The § is expected to be stripped from the logged text, leaving hello cred.
		say("PlayerA", "hello §cred");
		String day = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
		// Each message goes to two files: one in the player's own folder and one shared general
		// log.
		for (String path : new String[] {"data/chatlog/PlayerA/" + day + ".yml", "data/general_chatlog/" + day + ".yml"}) {
			Map<String, Object> log = (Map<String, Object>) data(path).get("ChatLog");
			assertEquals(path, List.of("hello cred"), new ArrayList<>(log.values()));
			// Keys are the time as two-digit hour, minute and second, then a colon and the player
			// name.
			assertTrue(log.keySet().iterator().next().matches("\\d\\d:\\d\\d:\\d\\d:PlayerA"));
		}
		List<Thread> chats = new ArrayList<>();
		for (int i = 0; i < 8; i++) {
			String name = "Chatter" + i;
			server.join(name);
			// Eight players chat from separate threads at once; every one must appear in the
			// shared log, so concurrent writes may not drop entries.
			chats.add(new Thread(() -> server.say(name, "at once")));
		}
		chats.forEach(Thread::start);
		for (Thread t : chats) t.join();
		Map<String, Object> general = (Map<String, Object>) data("data/general_chatlog/" + day + ".yml").get("ChatLog");
		for (int i = 0; i < 8; i++) {
			String name = ":Chatter" + i;
			assertTrue(general.toString(), general.keySet().stream().anyMatch(k -> k.endsWith(name)));
		}
		setConfig("config.yml", "ChatLog", false);
		server.join("PlayerB");
		say("PlayerB", "unlogged");
		// With ChatLog off no per-player folder is created for a new chatter.
		assertFalse(new File("plugins/ServerSystem/data/chatlog/PlayerB").exists());
	}
}
