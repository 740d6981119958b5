// Stand-in for the PlaceholderAPI plug-in's API (me.clip.placeholderapi.PlaceholderAPI) with no expansion installed: only %player_name% is known.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
	private PlaceholderAPI() {}

	/** Resolves %player_name%; every other placeholder stays as typed, as PlaceholderAPI leaves those it has no expansion for. */
	public static String setPlaceholders(Player player, String text) {
		return text == null || player == null ? text : text.replace("%player_name%", player.getName());
	}
}
