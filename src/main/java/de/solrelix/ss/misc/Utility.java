/*
 * Collects player helpers: restoring saved per-player state on join, looking up UUIDs from names,
 * and creating location folders. On each join the listener reapplies glow, walk speed, flight and
 * fly speed through reloadPlayerData, and the potion perks through updatePerks, to every online
 * player, not only the one joining. Both read per-player YAML files named by UUID under the data
 * folder, and a missing file reads as every flag off. getUUID asks a configured web service rather
 * than the server.
 */
package de.solrelix.ss.misc;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.solrelix.ss.Config.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Utility implements Listener{
	
	@EventHandler
	public void onJoinReloadData(PlayerJoinEvent event) {

		// Each join loads five YAML files per online player, four in reloadPlayerData and one in
		// updatePerks. With 10 players online, one join means 50 loads.
		for (Player ps : Bukkit.getOnlinePlayers()) {
			reloadPlayerData(ps);
			updatePerks(ps);
		}
	}
	
	/**
	 * Tries an online player first, then falls back to Bukkit's offline-player lookup by name.
	 */
	public static UUID getUUIDFromName(String name) {
		Player player = Bukkit.getPlayer(name);
		if (player != null)
			return player.getUniqueId();
		OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(name);
		if (offlinePlayer != null)
			return offlinePlayer.getUniqueId();
		return null;
	}
	public static String getUUID(String name) {
		String uuid = "";
		// The name is appended directly to the UUIDLookupURL value, so that setting must end where
		// a name can follow.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(Config.getString("UUIDLookupURL") + name).openStream()))) {
			// The id field comes back as JSON text, so its surrounding quotes are stripped.
			uuid = ((JsonObject)new JsonParser().parse(in)).get("id").toString().replaceAll("\"", "");
			// Inserts dashes into a 32-character id in 8-4-4-4-12 groups; for example,
			// 0123456789abcdef0123456789abcdef becomes 01234567-89ab-cdef-0123-456789abcdef. A
			// shorter id is left unchanged.
			uuid = uuid.replaceAll("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5");
		} catch (Exception e) {
			System.out.println(Config.getPrefix() + "Unable to get UUID of: " + name + "! (/uuid)");
			// Any failure, whether network, parsing or a missing id field, returns the marker
			// string invalidUUID instead of throwing, so callers must compare against it.
			uuid = "invalidUUID";
		}
		return uuid;
	}
	
	public static void updatePerks(Player player) {
		File file = new File("./plugins/ServerSystem/data/perks/" + player.getUniqueId() + ".yml");
		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
		
		// Each perk key maps to one potion effect at amplifier 0, the lowest level, lasting 999999
		// ticks. A false or missing key removes that effect, so the same call both grants and
		// revokes.
		if(yfile.getBoolean("Perk1") == true) {
			player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999, 0));
		}else {
			player.removePotionEffect(PotionEffectType.SPEED);
		}
		if(yfile.getBoolean("Perk2") == true) {
			player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 999999, 0));
		}else {
			player.removePotionEffect(PotionEffectType.JUMP);
		}
		if(yfile.getBoolean("Perk3") == true) {
			player.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 999999, 0));
		}else {
			player.removePotionEffect(PotionEffectType.FAST_DIGGING);
		}
		if(yfile.getBoolean("Perk4") == true) {
			player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 999999, 0));
		}else {
			player.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
		}
		//Perk5: See boolean "hasPerk5Active()"
		if(yfile.getBoolean("Perk6") == true) {
			player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 999999, 0));
		}else {
			player.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
		}
		if(yfile.getBoolean("Perk7") == true) {
			player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 999999, 0));
		}else {
			player.removePotionEffect(PotionEffectType.NIGHT_VISION);
		}
		if(yfile.getBoolean("Perk8") == true) {
			player.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION, 999999, 0));
		}else {
			player.removePotionEffect(PotionEffectType.SATURATION);
		}
	}
	
	/**
	 * Perk5 grants no effect in updatePerks; its flag is only read here for callers to test.
	 */
	public static boolean hasPerk5Active(Player player) {
		File file = new File("./plugins/ServerSystem/data/perks/" + player.getUniqueId() + ".yml");
		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
		
		return yfile.getBoolean("Perk5");		
	}
	
	public static void reloadPlayerData(Player player) {
		
		File fGlow = new File("./plugins/ServerSystem/data/glow/" + player.getUniqueId() + ".yml");
		YamlConfiguration yGlow = YamlConfiguration.loadConfiguration(fGlow);
		if(yGlow.getBoolean("Glowing") == true) {
			// Glow uses amplifier 1, unlike the perks, which use 0.
			player.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 999999, 1));
		}else {
			player.removePotionEffect(PotionEffectType.GLOWING);
		}
		
		File fWalk = new File("./plugins/ServerSystem/data/walk/" + player.getUniqueId() + ".yml");
		YamlConfiguration yWalk = YamlConfiguration.loadConfiguration(fWalk);
		// A missing WalkSpeed reads as the default 0.2. setWalkSpeed throws for values outside
		// -1..1.
		float walkspeed = (float) yWalk.getDouble("WalkSpeed", 0.2);
		player.setWalkSpeed(walkspeed);
		
		File fFly = new File("./plugins/ServerSystem/data/fly/" + player.getUniqueId() + ".yml");
		YamlConfiguration yFly = YamlConfiguration.loadConfiguration(fFly);
		// Creative players keep flight even when AllowFly is false, because turning it off would
		// stop their creative flying.
		if(yFly.getBoolean("AllowFly") == true) {
			player.setAllowFlight(true);
		}else {
			if(player.getGameMode() == GameMode.CREATIVE) {
				player.setAllowFlight(true);
			}else {
				player.setAllowFlight(false);
			}
			
		}
		
		
		// Reads the same fly file again, this time for FlySpeed, with the default 0.1 and the same
		// -1..1 range.
		File fFlyspeed = new File("./plugins/ServerSystem/data/fly/" + player.getUniqueId() + ".yml");
		YamlConfiguration yFlyspeed = YamlConfiguration.loadConfiguration(fFlyspeed);
		float flyspeed = (float) yFlyspeed.getDouble("FlySpeed", 0.1);
		player.setFlySpeed(flyspeed);
	}
	
	public static void createDirs() {
		// Create warp and home directories if they don't exists
		File warpDir = new File("./plugins/ServerSystem/location/warps");
		// mkdirs also creates any missing parent folders, such as plugins/ServerSystem/location;
		// its boolean result is ignored.
		if(!warpDir.exists()) {
			warpDir.mkdirs();
		}
		
		File homeDir = new File("./plugins/ServerSystem/location/homes");
		if(!homeDir.exists()) {
			homeDir.mkdirs();
		}
	}
}
