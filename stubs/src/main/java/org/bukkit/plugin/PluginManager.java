// Stand-in for the Bukkit API (org.bukkit.plugin.PluginManager): only the members ServerSystem and the stand-in server call.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);
	void callEvent(Event event);
	Plugin getPlugin(String name);
	boolean isPluginEnabled(String name);
}
