/*
 * Deletes one of a player's homes by removing its YAML file from their UUID-named homes folder,
 * and suggests existing home names while typing. onCommand checks that the command is enabled,
 * that the sender is a player, the system.deletehome permission and exactly one argument before
 * anything is deleted. onTabComplete reads the same folder so suggestions match what can be
 * removed.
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

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class Command_Removehome implements CommandExecutor, TabCompleter{
	
	/**
	 * The usage text is fixed to /delhome, the name checked by Cmd.isEnabled below.
	 */
	private String usage = LangFile.getString("Usage").replace("%usage%", "/delhome <Home>");
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(Cmd.isEnabled("delhome")){
			if(sender instanceof Player){
				Player player = (Player)sender;
				if(player.hasPermission("system.deletehome")){
					if(args.length == 1){
						// Lowercased to match the lowercased file names written when a home is
						// set.
						String arg = args[0].toLowerCase();
						File file = new File("./plugins/ServerSystem/location/homes/" + player.getUniqueId() + "/" + arg + ".yml");
						// home names are letters only, so anything else cannot point outside the player's folder
						if(Pattern.matches("[a-zA-Z]+", arg) && file.exists()){
							file.delete();
							// The confirmation does not name the home, unlike the teleport
							// message.
							player.sendMessage(Config.getPrefix() + LangFile.getString("HomeDeleted"));
						}else{
							// Both a name with non-letters and an unknown home give this same
							// message.
							player.sendMessage(Config.getPrefix() + LangFile.getString("HomeIsNotExisting"));
						}
					}else{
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

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
		if(Cmd.isEnabled("delhome") && sender instanceof Player){
			Player player = (Player)sender;
			List<String> completions = new ArrayList<String>();
			List<String> commands = new ArrayList<String>();
			if(args.length == 1){
				// A player who has never set a home has no folder, and listFiles then returns
				// null.
				File[] dir = new File("./plugins/ServerSystem/location/homes/" + player.getUniqueId()).listFiles();
				if(dir != null){
					for(File file : dir){
						if(file.isFile()){
							// Names are letters only, so removing ".yml" leaves just the home
							// name.
							commands.add(file.getName().replace(".yml", ""));
						}
					}
				}
				StringUtil.copyPartialMatches(args[0], commands, completions);
			}
			// Sorted so suggestions appear alphabetically, and empty when more than one argument
			// is typed.
			Collections.sort(completions);
			return completions;
		}else{
			// Returning null lets Bukkit offer its default suggestions while the command is
			// disabled, or to a sender that is not a player.
			return null;
		}
	}

}
