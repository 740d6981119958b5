/*
 * Stores a per-player godmode flag in a YAML file named by the player's UUID, and as a listener
 * cancels damage and hunger changes for players whose flag is set. enableGodmode and
 * disableGodmode write the flag. Both event handlers read it through hasGodmodeEnabled on every
 * event, so a change takes effect at the next event with no cache to refresh.
 */
package de.solrelix.ss.misc;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class Godmode implements Listener {
	
	public static void enableGodmode(Player player) {
		
		File file = new File("./plugins/ServerSystem/data/godmode/" + player.getUniqueId() + ".yml");
		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
		yfile.set("Godmode", true);
		try {
			yfile.save(file);
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}
	public static void disableGodmode(Player player) {
		File file = new File("./plugins/ServerSystem/data/godmode/" + player.getUniqueId() + ".yml");
		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
		yfile.set("Godmode", false);
		try {
			yfile.save(file);
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}
	public static boolean hasGodmodeEnabled(Player player) {
		
		File file = new File("./plugins/ServerSystem/data/godmode/" + player.getUniqueId() + ".yml");
		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
		// A missing file or Godmode key reads as false, so players who were never toggled take
		// damage normally.
		return yfile.getBoolean("Godmode");
	}
	
	/**
	 * Events that another listener already cancelled are skipped, so that cancel stands.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onDamageInGodmode(EntityDamageEvent event) {
		Entity entity = event.getEntity();
		// Damage to entities that are not players is left untouched.
		if(!(entity instanceof Player)) return;
		
		Player player = (Player) event.getEntity();
		if(hasGodmodeEnabled(player)) {
			event.setCancelled(true);
		}
		else {
			// Given ignoreCancelled, the event reaching this line is not yet cancelled, so this
			// leaves it as it is; listeners at later priorities can still cancel it.
			event.setCancelled(false);
		}
	}
	@EventHandler(ignoreCancelled = true)
	public void onHungerInGodmode(FoodLevelChangeEvent event) {
		if (!(event.getEntity() instanceof Player)) return;
		
		Player player = (Player) event.getEntity();
		if(hasGodmodeEnabled(player)) {
			event.setCancelled(true);
			// Besides blocking the change, the food bar is set to 20, the full value, so a player
			// who was hungry before enabling godmode is refilled at the next food event.
			player.setFoodLevel(20);
		}
		else {
			event.setCancelled(false);
		}
	}
}
