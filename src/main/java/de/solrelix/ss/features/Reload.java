/*
 * Tracks a server reload through one shared flag, the ServerReload key in reload.yml. onReload
 * kicks every online player lacking system.bypassreload and then sets the flag true, unsetReload
 * writes false, and isReload reads it back. The two title methods send language-file texts to
 * every online player.
 */
package de.solrelix.ss.features;

import de.solrelix.ss.Config.LangFile;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Reload {
	public static void onReload() {
		for (Player players : Bukkit.getOnlinePlayers()) {
			if (!players.hasPermission("system.bypassreload")) {
				players.kickPlayer(LangFile.getString("ReloadKickMessage"));
			}
		}
		// The file is loaded before the set and the save so that other keys in it are kept. A
		// failed save is only printed, so the flag on disk stays as it was.
		File file = new File("./plugins/ServerSystem/data/reload/reload.yml");
		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
		yfile.set("ServerReload", true);
		try {
			yfile.save(file);
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}
	public static void unsetReload() {
		File file = new File("./plugins/ServerSystem/data/reload/reload.yml");
		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
		yfile.set("ServerReload", false);
		try {
			yfile.save(file);
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}
	public static void sendInfoToPlayers() {
		for (Player players : Bukkit.getOnlinePlayers()) {
			players.sendTitle(LangFile.getString("ReloadTitle1"), LangFile.getString("ReloadTitle2"));
		}
	}
	public static void sendInfoDoneToPlayers() {
		for (Player players : Bukkit.getOnlinePlayers()) {
			players.sendTitle(LangFile.getString("ReloadedTitle1"), LangFile.getString("ReloadedTitle2"));
		}
	}
	public static boolean isReload() {
		File file = new File("./plugins/ServerSystem/data/reload/reload.yml");
		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
		// A missing file or key reads as false.
		return yfile.getBoolean("ServerReload");
	}
}
