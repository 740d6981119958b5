// Stand-in for the Bukkit API (org.bukkit.OfflinePlayer): only the members ServerSystem calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	String getName();
	UUID getUniqueId();
	boolean hasPlayedBefore();
}
