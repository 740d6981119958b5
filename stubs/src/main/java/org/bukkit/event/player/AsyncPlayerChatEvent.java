// Stand-in for the Bukkit API (org.bukkit.event.player.AsyncPlayerChatEvent).
package org.bukkit.event.player;

import java.util.Set;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class AsyncPlayerChatEvent extends PlayerEvent implements Cancellable {
	private String message, format = "<%1$s> %2$s";
	private final Set<Player> recipients;
	private boolean cancel;

	/**
	 * Ignores async, which Bukkit keeps for isAsynchronous().
	 */
	public AsyncPlayerChatEvent(boolean async, Player who, String message, Set<Player> players) {
		super(who);
		this.message = message;
		recipients = players;
	}

	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public String getFormat() { return format; }

	/** As Bukkit does, a format that String.format cannot apply to the player and message is refused with its exception. */
	public void setFormat(String format) {
		String.format(format, player, message);
		this.format = format;
	}

	public Set<Player> getRecipients() { return recipients; }
	@Override public boolean isCancelled() { return cancel; }
	@Override public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
