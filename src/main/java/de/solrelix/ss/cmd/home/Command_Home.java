/*
 * Teleports a player to one of their saved homes, each kept as a YAML file named after the
 * lowercased home inside a folder named by the player's UUID. onCommand checks in turn that the
 * command is enabled, that the sender is a player and that exactly one argument is given, then
 * reads the World, X, Y, Z, Yaw and Pitch keys and teleports. onTabComplete lists the file names
 * in the same folder to suggest home names.
 */
package de.solrelix.ss.cmd.home;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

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

public class Command_Home implements CommandExecutor, TabCompleter {
	
	/**
	 * Built once per instance from the Usage template, with %usage% filled in.
	 */
	private String usage = LangFile.getString("Usage").replace("%usage%", "/home <Home>");
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(Cmd.isEnabled("home")){
			if(sender instanceof Player){
				Player player = (Player)sender;
				if(args.length == 1){
					// Lowercased because the sethome command stores names lowercased, so "Base"
					// finds base.yml.
					String arg = args[0].toLowerCase();
					File xfile = new File("./plugins/ServerSystem/location/homes/" + player.getUniqueId() + "/" + arg + ".yml");
					// home names are letters only, so anything else cannot point outside the player's folder
					if(Pattern.matches("[a-zA-Z]+", arg) && xfile.exists()){
						File file = new File("./plugins/ServerSystem/location/homes/" + player.getUniqueId() + "/" + arg + ".yml");
						YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
						// getWorld gives null when the named world is not loaded, which sends the
						// player to the InvalidHomeCoords branch below.
						World world = Bukkit.getWorld(yfile.getString("World"));
						double X = yfile.getDouble("X");
						double Y = yfile.getDouble("Y");
						double Z = yfile.getDouble("Z");
						// Yaw and pitch are saved as floats but read back through getDouble, so
						// they are narrowed again here.
						float yaw = (float) yfile.getDouble("Yaw");
						float pitch = (float) yfile.getDouble("Pitch");
						Location loc = new Location(world, X, Y, Z, yaw, pitch);
						if(world != null && loc != null){
							player.teleport(loc);
							player.sendMessage(Config.getPrefix() + LangFile.getString("TeleportetToHome").replace("%home%", arg));
						}else{
							player.sendMessage(Config.getPrefix() + LangFile.getString("InvalidHomeCoords"));
						}
					}else{
						player.sendMessage(Config.getPrefix() + LangFile.getString("HomeIsNotExisting"));
					}
				}else{
					player.sendMessage(Config.getPrefix() + usage);
				}		
			}else{
				sender.sendMessage(Config.getPrefix() + LangFile.getMustBeAPlayer());
			}
		}else{
			// A disabled command answers as if it did not exist at all.
			sender.sendMessage(Bkkit.cmdNotFound());
		}
		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
		if(Cmd.isEnabled("home") && sender instanceof Player){
			Player player = (Player)sender;
			List<String> completions = new ArrayList<String>();
			List<String> commands = new ArrayList<String>();
			if(args.length == 1){
				// listFiles returns null when the player has never set a home and the folder is
				// missing, hence the null check.
				File[] dir = new File("./plugins/ServerSystem/location/homes/" + player.getUniqueId()).listFiles();
				if(dir != null){
					for(File file : dir){
						if(file.isFile()){
							commands.add(file.getName().replace(".yml", ""));
						}
					}
				}
				// Keeps only names that start with the typed text, ignoring case, so "ba" suggests
				// "base".
				StringUtil.copyPartialMatches(args[0], commands, completions);
			}
			// For any other argument count the list stays empty, so no suggestions are shown.
			Collections.sort(completions);
			return completions;
		}else{
			return null;
		}
	}

}
