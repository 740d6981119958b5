/*
 * When JoinQuitMessages is enabled, replaces the join or quit broadcast with the JoinMessage or
 * QuitMessage language text.
 */
package de.solrelix.ss.listener.connection;

import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuit implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		if (Config.getBoolean("JoinQuitMessages") == true) {
			// The & codes become § colour codes before the placeholders are filled, so an & inside
			// a player name stays as typed. %player% becomes the player name and %server_name%
			// becomes the value of getServer().getName().
			String msg = LangFile.getString("JoinMessage").replace("&", "§").replace("%player%", player.getName()).replace("%server_name%", Bukkit.getServer().getName());
			event.setJoinMessage(msg);
		}
	}
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		if (Config.getBoolean("JoinQuitMessages") == true) {
			String msg = LangFile.getString("QuitMessage").replace("&", "§").replace("%player%", player.getName()).replace("%server_name%", Bukkit.getServer().getName());
			event.setQuitMessage(msg);
		}
	}
}
