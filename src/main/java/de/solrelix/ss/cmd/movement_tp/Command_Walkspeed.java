/*
 * Handles /walkspeed, which maps a level from 1 to 5 onto a walk speed, applies it to the calling
 * player and records it in a per-player YAML file under data/walk, named by UUID. The stored value
 * is compared before each change, so a repeated level is reported rather than applied again. A
 * join listener makes sure the file exists, writing a default of 0.2 that matches level 1, and the
 * static helpers read and write that file.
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

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.util.StringUtil;

public class Command_Walkspeed implements CommandExecutor, TabCompleter, Listener{

	private String usage = LangFile.getString("Usage").replace("%usage%", "/walkspeed <1-5>");
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(Cmd.isEnabled("walkspeed")) {
			if(sender instanceof Player) {
				Player player = (Player) sender;
				if(player.hasPermission("system.walkspeed")) {
					if(args.length == 1) {
						double speed;
						// Only the exact strings 1 to 5 are accepted, each step adding 0.2.
						// Anything else, such as 2.5 or 01, gets the usage text.
						switch(args[0]) {
						case "1":
							speed = 0.2;
							break;
						case "2":
							speed = 0.4;
							break;
						case "3":
							speed = 0.6;
							break;
						case "4":
							speed = 0.8;
							break;
						case "5":
							speed = 1;
							break;
						default:
							player.sendMessage(Config.getPrefix() + usage);
							return true;
						}
						// The check reads the file, not the player's live speed, so with no file
						// getWalkSpeed gives 0 and level 1 still counts as a change.
						if(getWalkSpeed(player) == speed) {
							player.sendMessage(Config.getPrefix() + LangFile.getString("AlreadyWalkspeed").replace("%speed%", args[0]));
							return true;
						}else {
							// The file is written first and the player is updated afterwards, with
							// the double narrowed to float for Bukkit.
							setWalkSpeed(player, speed);
							player.setWalkSpeed((float)speed);
							player.sendMessage(Config.getPrefix() + LangFile.getString("WalkspeedChanged").replace("%speed%", args[0]));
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

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
		// Non-players get completions too, and any argument after the first gives an empty list.
		List<String> completions = null;
		if(Cmd.isEnabled("walkspeed")) {
			
			List<String> commands = new ArrayList<>();
			completions = new ArrayList<String>();
			if(args.length == 1) {
				commands.add("1");
				commands.add("2");
				commands.add("3");
				commands.add("4");
				commands.add("5");
				StringUtil.copyPartialMatches(args[0], commands, completions);
			}
			Collections.sort(completions);
		}
		return completions;
	}
	
	
	@EventHandler
	public void onJoinNoFileFound(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		
		loadPlayerWalkspeedData(player);
	}
	
	
	public static void loadPlayerWalkspeedData(Player player) {
		// On a first join the file is created with WalkSpeed 0.2; copyDefaults makes the default
		// part of what save writes.
		if (!player.hasPlayedBefore()) {
			File file = new File("./plugins/ServerSystem/data/walk/" + player.getUniqueId() + ".yml");
			YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
			yfile.addDefault("WalkSpeed", 0.2);
			yfile.options().copyDefaults(true);
	        try {
	        	yfile.save(file);
	           }catch(IOException e) {
	        	 e.printStackTrace();
	            }
		}
		
		
		
		File xfile = new File("./plugins/ServerSystem/data/walk/" + player.getUniqueId() + ".yml");
		// Covers returning players whose file was never made, so that they also end up with one.
		if (!xfile.exists()) {
			File file = new File("./plugins/ServerSystem/data/walk/" + player.getUniqueId() + ".yml");
			YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
			yfile.addDefault("WalkSpeed", 0.2);
			yfile.options().copyDefaults(true);
	        try {
	        	yfile.save(file);
	           }catch(IOException e) {
	        	 e.printStackTrace();
	            }
		}
	}
	
	public static void setWalkSpeed(Player player, double WalkSpeed) {
		// Loading before setting keeps any other keys in the player's file, and a failed save is
		// only printed to the log.
		File file = new File("./plugins/ServerSystem/data/walk/" + player.getUniqueId() + ".yml");
		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
		yfile.set("WalkSpeed", WalkSpeed);
        try {
        	yfile.save(file);
           }catch(IOException e) {
        	 e.printStackTrace();
            }
	}
	
	/**
	 * Reads WalkSpeed as the stored double, and a missing file or key yields 0.
	 */
	public static double getWalkSpeed(Player player) {
		File file = new File("./plugins/ServerSystem/data/walk/" + player.getUniqueId() + ".yml");
		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
		return yfile.getDouble("WalkSpeed");
	}
	
	
}
