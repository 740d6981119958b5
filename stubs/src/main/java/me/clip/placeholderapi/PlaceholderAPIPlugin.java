// Stand-in for the PlaceholderAPI plug-in itself: the stand-in server installs it as "PlaceholderAPI" when asked.
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

public final class PlaceholderAPIPlugin extends JavaPlugin {}
