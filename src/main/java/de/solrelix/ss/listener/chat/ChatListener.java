package de.solrelix.ss.listener.chat;

import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.MultilinesData;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		Player player = event.getPlayer();

		// A typed "\n" becomes a line break for players who turned multilines on.
		if (MultilinesData.hasMultilinesEnabled(player)) {
			// Replaces the two typed characters backslash and n, not an escape sequence.
			event.setMessage(event.getMessage().replace("\\n", "\n"));
		}

		if (Config.isChatFormatEnabled()) {
			String format = Config.getChatFormat();
			// Both the config switch and the loaded plugin are needed; otherwise placeholders stay
			// literal.
			if (Config.isPlaceholderAPIActivated() && Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
				format = PlaceholderAPI.setPlaceholders(player, format);
			}
			// Any other % is kept literal; %player% and %message% become the format's name and
			// message slots.
			format = format.replace("&", "§").replace("%", "%%").replace("%%player%%", "%1$s").replace("%%message%%", "%2$s");
			event.setFormat(format);
		}
	}
}
