/*
 * On respawn, when TeleportToSpawnOnDeath is enabled, reads a saved spawn point from spawn.yml and
 * makes it the respawn location only if its world is loaded and its Y lies within 1..256.
 * Otherwise the respawn is left alone, and each failed check sends a language-file warning to the
 * console.
 */
package de.solrelix.ss.listener;

import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class DeathListener implements Listener {
	
	@EventHandler
	public void onRespawn(PlayerRespawnEvent event) {
		
		if (Config.getBoolean("TeleportToSpawnOnDeath") == true) {
			Player player = event.getPlayer();
			File file = new File("./plugins/ServerSystem/location/spawn.yml");
			YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
			String worldName = yfile.getString("World");
			// An absent World key, or a world that is not loaded, leaves world null, which fails
			// the check below.
			World world = worldName != null ? Bukkit.getWorld(worldName) : null;
			double X = yfile.getDouble("X");
			double Y = yfile.getDouble("Y");
			double Z = yfile.getDouble("Z");
			float yaw = (float) yfile.getDouble("Yaw");
			float pitch = (float) yfile.getDouble("Pitch");
			Location worldSpawn = new Location(world, X, Y, Z, yaw, pitch);
			
			// Example: Y = 0 fails Y >= 1, so the player keeps the default respawn and the console
			// gets InvalidSpawnCoords once. Missing coordinate keys read as 0.0 and so also fail.
			if (world != null && worldSpawn != null && Y <= 256 && Y >= 1) {
				event.setRespawnLocation(worldSpawn);
				player.sendMessage(Config.getPrefix() + LangFile.getString("TeleportToSpawn"));
			} else {
				if (world == null) {
					Bukkit.getConsoleSender().sendMessage(Config.getPrefix() + LangFile.getString("InvalidSpawnWorld"));
				}
				if (!(Y <= 256)) {
					Bukkit.getConsoleSender().sendMessage(Config.getPrefix() + LangFile.getString("InvalidSpawnCoords"));
				}
				if (!(Y >= 1)) {
					Bukkit.getConsoleSender().sendMessage(Config.getPrefix() + LangFile.getString("InvalidSpawnCoords"));
				}
			}
		}
	}
}
