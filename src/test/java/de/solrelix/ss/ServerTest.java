package de.solrelix.ss;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;

import standin.server.StandInServer;

/**
 * Starts the plug-in on the stand-in server in the working directory (target/server), with the
 * web services pointed at this machine, and reads what players and the console received.
 */
public abstract class ServerTest {

	protected StandInServer server;

	@Before
	public void startServer() throws IOException {
		// Clears files from earlier tests before writing config, so each test starts from the
		// plug-in defaults plus these two keys.
		StandInServer.clean();
		// Port 1 on this machine makes the update check and the UUID lookup fail at startup.
		// UpdateCheckTest expects that failure line.
		setConfig("config.yml", "UpdateCheckURL", "http://127.0.0.1:1/legacy/update.php?resource=");
		setConfig("config.yml", "UUIDLookupURL", "http://127.0.0.1:1/users/profiles/minecraft/");
		server = StandInServer.start(true, false);
	}

	@After
	public void stopServer() {
		// A test may already have stopped the server.
		if (!server.isStopped()) server.stop();
	}

	/** Sets a key in a file under plugins/ServerSystem, e.g. config.yml or commands.yml. */
	protected static void setConfig(String file, String key, Object value) throws IOException {
		// Loads the file as it is now (empty if absent), changes one key and writes the file back.
		// The plug-in sees the change only when it next reads the file.
		File f = new File("plugins/ServerSystem/" + file);
		YamlConfiguration y = YamlConfiguration.loadConfiguration(f);
		y.set(key, value);
		y.save(f);
	}

	protected static YamlConfiguration data(String path) {
		return YamlConfiguration.loadConfiguration(new File("plugins/ServerSystem/" + path));
	}

	/** A language text as the plug-in sends it, after the prefix, with & turned into §. */
	protected static String lang(String key) {
		// Language is read from config.yml on every call, so after a language change and a reload
		// the expected texts follow it.
		String language = data("config.yml").getString("Language");
		return data("languages/" + language + ".yml").getString(key).replace("&", "§");
	}

	protected static String prefix() {
		return data("config.yml").getString("Prefix").replace("&", "§");
	}

	protected static String text(String key) {
		return prefix() + lang(key);
	}

	protected static String usage(String usage) {
		return prefix() + lang("Usage").replace("%usage%", usage);
	}

	protected String lastConsole() {
		// Throws when the console has received nothing.
		return server.console().get(server.console().size() - 1);
	}

	protected String last(String name) {
		List<String> messages = server.messages(name);
		// Returns null instead of throwing when nothing was received, so assertEquals reports the
		// mismatch.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** Runs a command or chat line as the player and returns the last line they received. */
	protected String say(String name, String line) {
		server.say(name, line);
		return last(name);
	}

	protected void assertReceived(String name, String text) {
		assertTrue(name + " did not receive " + text + " in " + server.messages(name), server.messages(name).contains(text));
	}

	protected static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}
}
