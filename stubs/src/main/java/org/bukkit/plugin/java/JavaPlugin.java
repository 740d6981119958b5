// Stand-in for the Bukkit API (org.bukkit.plugin.java.JavaPlugin): only the members ServerSystem, bStats and the stand-in server call.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private Logger logger;
	private boolean enabled;

	/** Bukkit's plug-in loader does this; the stand-in server calls it right after the no-argument constructor. */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		logger = Logger.getLogger(description.getName());
	}

	/** Protected in Bukkit, whose loader shares this package; public here for the stand-in server. */
	public final void setEnabled(boolean enabled) {
		if (this.enabled == enabled) return;
		this.enabled = enabled;
		if (enabled) onEnable(); else onDisable();
	}

	public final Server getServer() { return server; }
	@Override public final PluginDescriptionFile getDescription() { return description; }
	@Override public final String getName() { return description.getName(); }
	@Override public Logger getLogger() { return logger; }
	@Override public final boolean isEnabled() { return enabled; }
	public final File getDataFolder() { return dataFolder; }

	/** The command of that name declared in this plug-in's plugin.yml, or null. */
	public PluginCommand getCommand(String name) {
		// Bukkit also tries the name prefixed with the plug-in's name and a colon.
		PluginCommand command = server.getPluginCommand(name.toLowerCase());
		return command != null && command.getPlugin() == this ? command : null;
	}

	public void onEnable() {}
	public void onDisable() {}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) { return null; }
}
