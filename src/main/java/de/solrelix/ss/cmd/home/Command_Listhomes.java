/*
 * Shows a player the names of all their homes by listing the YAML files in their UUID-named homes
 * folder. Access is checked in the same order as the other home commands: command enabled, sender
 * is a player, the system.listhomes permission, then no arguments.
 */
package de.solrelix.ss.cmd.home;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_Listhomes implements CommandExecutor {

	private String usage = LangFile.getString("Usage").replace("%usage%", "/listhomes");
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(Cmd.isEnabled("listhomes")){
			if(sender instanceof Player){
				Player player = (Player)sender;
				if(player.hasPermission("system.listhomes")){
					if(args.length == 0){
						// Creating the folder first makes the listFiles call below return an empty
						// array rather than null for a player without homes.
						File xdir = new File("./plugins/ServerSystem/location/homes/" + player.getUniqueId());
				        if(!xdir.exists()){
				        	xdir.mkdirs();	
				        }
				        List<String> homelist = new ArrayList<String>();
				        // Order follows listFiles, which guarantees no particular order.
				        File[] dir = new File("./plugins/ServerSystem/location/homes/" + player.getUniqueId()).listFiles();
						for(File file : dir){
							if(file.isFile()){
								homelist.add(file.getName().replace(".yml", ""));
							}
						}
						// Strips the list brackets, so [base, mine] becomes "base, mine".
						String homeListString = homelist.toString().replace("[", "").replace("]", "");
						// An empty folder gives the NoHomes message rather than an empty list.
						if(homelist.isEmpty()){
							player.sendMessage(Config.getPrefix() + LangFile.getString("NoHomes"));
						}else{
							player.sendMessage(Config.getPrefix() + LangFile.getString("ListHomes").replace("%homes%", homeListString));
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

}
