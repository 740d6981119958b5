/*
 * Saves the player's current position as a named home, writing a YAML file with World, X, Y, Z,
 * Yaw and Pitch under their UUID-named homes folder, which the home, delhome and listhomes
 * commands read. Before writing it counts the files already in that folder and refuses once
 * MaxHomesPerPlayer is reached, unless the player holds system.sethome.bypasslimit. In both
 * branches the name must be letters only and not already taken, so an existing home is never
 * overwritten.
 */
package de.solrelix.ss.cmd.home;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Command_Sethome implements CommandExecutor{
		
	private String usage = LangFile.getString("Usage").replace("%usage%", "/sethome <Homename>");
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(Cmd.isEnabled("sethome")){
			if(sender instanceof Player){
				Player player = (Player)sender;
				if(player.hasPermission("system.sethome")){
					if(args.length == 1){
				        // Creating the folder first makes sure listFiles below returns an array
				        // and not null.
				        File tfile = new File("./plugins/ServerSystem/location/homes/" + player.getUniqueId());
				        if(!tfile.exists()){
				        	tfile.mkdirs();	
				        }
						// Every file in the folder counts as one home.
						int homes = 0;
						File[] dir = new File("./plugins/ServerSystem/location/homes/" + player.getUniqueId()).listFiles();
						for(File file : dir){
							if(file.isFile()){
								homes++;
							}
						}
						if(!player.hasPermission("system.sethome.bypasslimit")){
							// With MaxHomesPerPlayer at 3, a player with 2 homes may save a third,
							// after which the count of 3 blocks a fourth.
							if(homes >= Config.getInt("MaxHomesPerPlayer")){
								player.sendMessage(Config.getPrefix() + LangFile.getString("MaxHomesReached"));
							}else{
								// Lowercased so "Base" and "base" map to the same file and count
								// as one home.
								String arg = args[0].toLowerCase();
								// The + needs at least one letter, so digits, spaces or symbols
								// anywhere in the name are rejected.
								if(Pattern.matches("[a-zA-Z]+", arg)){
									File xfile = new File("./plugins/ServerSystem/location/homes/" + player.getUniqueId() + "/" + arg + ".yml");
									// An existing name is refused, not overwritten, so a home can
									// only change after delhome.
									if(!xfile.exists()){
										File file = new File("./plugins/ServerSystem/location/homes/" + player.getUniqueId() + "/" + arg + ".yml");
										// The file does not exist yet, so this yields an empty
										// configuration to fill.
										YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
										yfile.set("World", player.getLocation().getWorld().getName());
										yfile.set("X", player.getLocation().getX());
										yfile.set("Y", player.getLocation().getY());
										yfile.set("Z", player.getLocation().getZ());
										yfile.set("Yaw", player.getLocation().getYaw());
										yfile.set("Pitch", player.getLocation().getPitch());
										try {
											// Saving creates the file, and only after that does
											// the player see HomeSet.
											yfile.save(file);
											player.sendMessage(Config.getPrefix() + LangFile.getString("HomeSet"));
										} catch (IOException e) {
											// On a write failure the stack trace is printed and
											// the player gets no message.
											e.printStackTrace();
										}
									}else{
										player.sendMessage(Config.getPrefix() + LangFile.getString("HomeAlreadyExists"));
									}
								}else{
									player.sendMessage(Config.getPrefix() + LangFile.getString("HomeCanContainOnlyAZ"));
								}
							}
						}else{
							// Same steps as above, minus the home count check, for players allowed
							// to bypass the limit.
							String arg = args[0].toLowerCase();
							if(Pattern.matches("[a-zA-Z]+", arg)){
								File xfile = new File("./plugins/ServerSystem/location/homes/" + player.getUniqueId() + "/" + arg + ".yml");
								if(!xfile.exists()){
									File file = new File("./plugins/ServerSystem/location/homes/" + player.getUniqueId() + "/" + arg + ".yml");
									YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
									yfile.set("World", player.getLocation().getWorld().getName());
									yfile.set("X", player.getLocation().getX());
									yfile.set("Y", player.getLocation().getY());
									yfile.set("Z", player.getLocation().getZ());
									yfile.set("Yaw", player.getLocation().getYaw());
									yfile.set("Pitch", player.getLocation().getPitch());
									try {
										yfile.save(file);
										player.sendMessage(Config.getPrefix() + LangFile.getString("HomeSet"));
									} catch (IOException e) {
										e.printStackTrace();
									}
								}else{
									player.sendMessage(Config.getPrefix() + LangFile.getString("HomeAlreadyExists"));
								}
							}else{
								player.sendMessage(Config.getPrefix() + LangFile.getString("HomeCanContainOnlyAZ"));
							}
						}
					}else{
						// Only exactly one argument is accepted, since a home name cannot contain
						// spaces.
						player.sendMessage(Config.getPrefix() + usage);
					}		
				}else{
					player.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
				}
			}else{
				sender.sendMessage(Config.getPrefix() + LangFile.getMustBeAPlayer());
			}
		}else{
			sender.sendMessage(Bkkit.cmdNotFound());
		}
		return true;
	}
	
}
