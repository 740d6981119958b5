/*
 * Handles /setspawn, which writes a world name, X, Y, Z, yaw and pitch into the shared spawn.yml
 * that Command_Spawn reads back. A player who gives no arguments stores their own current
 * position. A player or any other sender can instead give all six values, which are parsed,
 * checked for a known world and a Y of 1 to 256, and then saved. Tab completion offers loaded
 * world names for the first argument and the caller's own coordinates for the rest.
 */
package de.solrelix.ss.cmd.movement_tp;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class Command_Setspawn implements CommandExecutor, TabCompleter{

	
	/**
	 * Built once when the executor is created, with the placeholder filled in, and reused by every
	 * wrong-input path.
	 */
	private String usage = LangFile.getString("Usage").replace("%usage%", "/setspawn <World> <X> <Y> <Z> <Yaw> <Pitch>");
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// A disabled command answers as if it did not exist, before any sender or permission test.
		if(Cmd.isEnabled("setspawn")) {
			if(sender instanceof Player) {
				Player player = (Player) sender;
				if(player.hasPermission("system.setspawn")) {
					// With no arguments the sender's own location is saved, so yaw and pitch are
					// kept along with the position.
					if(args.length == 0) {
						Location loc = player.getLocation();
						double X = loc.getX();
						double Y = loc.getY();
						double Z = loc.getZ();
						float yaw = loc.getYaw();
						float pitch = loc.getPitch();
						// The same 1 to 256 range as the six-value form, so /spawn can use it.
						if(Y > 256 || Y < 1) {
							player.sendMessage(Config.getPrefix() + LangFile.getString("InvalidSpawnCoords"));
							return true;
						}
						
						File file = new File("./plugins/ServerSystem/location/spawn.yml");
				   		// Loading first keeps any other keys already in spawn.yml, and only the
				   		// six spawn keys are overwritten. A missing file just gives an empty
				   		// configuration, which save then creates.
				   		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
				   		yfile.set("World", loc.getWorld().getName());
				   		yfile.set("X", X);
				   		yfile.set("Y", Y);
				   		yfile.set("Z", Z);
				   		yfile.set("Yaw", yaw);
				   		yfile.set("Pitch", pitch);
				   		try {
				   			// A failed save is only printed to the log, and no success message is sent.
				   			yfile.save(file);
				   			player.sendMessage(Config.getPrefix() + LangFile.getString("SpawnSet"));
				   		}catch(IOException e) {
				   			e.printStackTrace();
				   		}
					}else if(args.length == 6) {
						World world;
						double X;
						double Y;
						double Z;
						float yaw;
						float pitch;
						try {
							// An unknown world name does not throw here; it returns null and is
							// rejected by the world test below.
							world = Bukkit.getWorld(args[0]);
							X = Double.parseDouble(args[1]);
							Y = Double.parseDouble(args[2]);
							Z = Double.parseDouble(args[3]);
							yaw = Float.parseFloat(args[4]);
							pitch = Float.parseFloat(args[5]);
						} catch(NumberFormatException e) {
							player.sendMessage(Config.getPrefix() + usage);
							return true;
						}
						// NaN parses without error but fails both comparisons, so it gets the
						// usage text. For example, /setspawn world 0 300 0 0 0 also gets usage
						// rather than InvalidSpawnCoords, because 300 is above 256.
						if(world != null && Y <= 256 && Y >= 1) {
							File file = new File("./plugins/ServerSystem/location/spawn.yml");
					   		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
					   		yfile.set("World", world.getName());
					   		yfile.set("X", X);
					   		yfile.set("Y", Y);
					   		yfile.set("Z", Z);
					   		yfile.set("Yaw", yaw);
					   		yfile.set("Pitch", pitch);
					   		try {
					   			yfile.save(file);
					   			player.sendMessage(Config.getPrefix() + LangFile.getString("SpawnSet"));
					   		}catch(IOException e) {
					   			e.printStackTrace();
					   		}
						}else {
							player.sendMessage(Config.getPrefix() + usage);
						}
						
					}else {
						player.sendMessage(Config.getPrefix() + usage);
					}
				}else {
					player.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
				}
			}else {
				// Non-player senders have no location, so only the six-value form is accepted, and
				// no permission is tested on this path.
				if(args.length == 6) {
					World world;
					double X;
					double Y;
					double Z;
					float yaw;
					float pitch;
					try {
						world = Bukkit.getWorld(args[0]);
						X = Double.parseDouble(args[1]);
						Y = Double.parseDouble(args[2]);
						Z = Double.parseDouble(args[3]);
						yaw = Float.parseFloat(args[4]);
						pitch = Float.parseFloat(args[5]);
					} catch(NumberFormatException e) {
						sender.sendMessage(Config.getPrefix() + usage);
						return true;
					}
					if(world != null && Y <= 256 && Y >= 1) {
						File file = new File("./plugins/ServerSystem/location/spawn.yml");
				   		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
				   		yfile.set("World", world.getName());
				   		yfile.set("X", X);
				   		yfile.set("Y", Y);
				   		yfile.set("Z", Z);
				   		yfile.set("Yaw", yaw);
				   		yfile.set("Pitch", pitch);
				   		try {
				   			yfile.save(file);
				   			sender.sendMessage(Config.getPrefix() + LangFile.getString("SpawnSet"));
				   		}catch(IOException e) {
				   			e.printStackTrace();
				   		}
					}else {
						sender.sendMessage(Config.getPrefix() + usage);
					}
				}else {
					sender.sendMessage(Config.getPrefix() + usage);
				}
			}
		}else {
			sender.sendMessage(Bkkit.cmdNotFound());
		}
		// Always true, so Bukkit never prints the command's own usage line; every failure has
		// already sent its own message.
		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
		// Stays null when the command is disabled or the sender has no position of its own.
		List<String> completions = null;
		if(Cmd.isEnabled("setspawn") && sender instanceof Player) {
			Player player = (Player) sender;
			Location loc = player.getLocation();
			List<String> commands = new ArrayList<>();
			completions = new ArrayList<String>();
			if(args.length == 1) {
				// Copies the names of all loaded worlds so the first argument can be completed
				// against them.
				String[] worldNames = new String[Bukkit.getServer().getWorlds().size()];
				int i = 0;
				for(World w : Bukkit.getServer().getWorlds()) {
					worldNames[i] = w.getName();
					i++;
				}
				for (String s : worldNames) {
					commands.add(s);
				}
				// Keeps only the names that start with what was typed, ignoring case; for example,
				// typing wo keeps world but drops nether.
				StringUtil.copyPartialMatches(args[0], commands, completions);
			}
			if(args.length == 2) {
				// Each later position offers a single value, the player's current coordinate. For
				// example, an X of 12.5 is suggested as 12.5 while the typed text is a prefix of
				// it.
				commands.add(String.valueOf(loc.getX()));
				StringUtil.copyPartialMatches(args[1], commands, completions);
			}
			if(args.length == 3) {
				commands.add(String.valueOf(loc.getY()));
				StringUtil.copyPartialMatches(args[2], commands, completions);
			}
			if(args.length == 4) {
				commands.add(String.valueOf(loc.getZ()));
				StringUtil.copyPartialMatches(args[3], commands, completions);
			}
			if(args.length == 5) {
				commands.add(String.valueOf(loc.getYaw()));
				StringUtil.copyPartialMatches(args[4], commands, completions);
			}
			if(args.length == 6) {
				commands.add(String.valueOf(loc.getPitch()));
				StringUtil.copyPartialMatches(args[5], commands, completions);
			}
			// For the world list this gives alphabetical order; for the later positions there is
			// at most one entry.
			Collections.sort(completions);
			
		}
		return completions;
	}
	
}
