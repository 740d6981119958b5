// Stand-in for the Bukkit API (org.bukkit.plugin.Plugin): only the members ServerSystem, bStats and the stand-in server call.
package org.bukkit.plugin;

import java.util.logging.Logger;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.TabCompleter;

public interface Plugin extends CommandExecutor, TabCompleter {
	String getName();
	PluginDescriptionFile getDescription();
	Logger getLogger();
	boolean isEnabled();
}
