/*
 * Handles /spawn, which reads the location that Command_Setspawn saved in spawn.yml and teleports
 * the calling player there. Only a player with the permission and no arguments is moved. A missing
 * world or a Y outside 1 to 256 is reported on the console instead, and the player is told
 * nothing.
 */
package de.solrelix.ss.cmd.movement_tp;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Command_Spawn implements CommandExecutor{

	
	private String usage = LangFile.getString("Usage").replace("%usage%", "/spawn");
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(Cmd.isEnabled("spawn")) {
			if(sender instanceof Player) {
				Player player = (Player) sender;
				// The file is read on every call, so a new /setspawn takes effect at once without
				// a reload.
				File file = new File("./plugins/ServerSystem/location/spawn.yml");
		   			YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
		   			if(player.hasPermission("system.spawn")) {
						if(args.length == 0) {
							// no spawn set yet: treat as an invalid world instead of passing null on
							String worldName = yfile.getString("World");
							World world = worldName != null ? Bukkit.getWorld(worldName) : null;
			   				// Missing keys read as 0, so with no saved spawn Y is 0 and fails the
			   				// range test below, as well as the world being null.
			   				double X = yfile.getDouble("X");
			   				double Y = yfile.getDouble("Y");
			   				double Z = yfile.getDouble("Z");
			   				// Yaw and pitch are stored as floats but are read back as doubles and
			   				// narrowed again.
			   				float yaw = (float)yfile.getDouble("Yaw");
			   				float pitch = (float)yfile.getDouble("Pitch");
			   				Location loc = new Location(world, X, Y, Z, yaw, pitch);
			   				if(world != null && loc != null && Y <= 256 && Y >= 1) {
			   					player.teleport(loc);
			   					player.sendMessage(Config.getPrefix() + LangFile.getString("TeleportToSpawn"));
				   			}else {
				   				// Each failed condition logs its own line, so a missing world with
				   				// a Y of 0 produces two console messages.
				   				if(world == null) {
				   					Bukkit.getConsoleSender().sendMessage(Config.getPrefix() + LangFile.getString("InvalidSpawnWorld"));
				   				}
				   				if(!(Y <= 256)) {
				   					Bukkit.getConsoleSender().sendMessage(Config.getPrefix() + LangFile.getString("InvalidSpawnCoords"));
				   				}
				   				if(!(Y >= 1)) {
				   					Bukkit.getConsoleSender().sendMessage(Config.getPrefix() + LangFile.getString("InvalidSpawnCoords"));
				   				}
				   			}
			   		}else {
			   			player.sendMessage(Config.getPrefix() + usage);
			   		}
				}else {
					player.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
				}
			}else {
				sender.sendMessage(Config.getPrefix() + LangFile.getMustBeAPlayer());
			}
		}else {
			sender.sendMessage(Bkkit.cmdNotFound());
		}
		return true;
	}

}
