/*
 * Answers /listwarps with the saved warp names, taken from the file names in the warps folder. The
 * command must be enabled, players need system.listwarps, and any argument gets the usage text.
 */
package de.solrelix.ss.cmd.warp;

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

public class Command_Listwarps implements CommandExecutor {

	private String usage = LangFile.getString("Usage").replace("%usage%", "/listwarps");

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(Cmd.isEnabled("listwarps")){
			// The console may list the warps too, as it may delete them.
			if(sender instanceof Player && !sender.hasPermission("system.listwarps")){
				sender.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
			}else if(args.length == 0){
				List<String> warplist = new ArrayList<String>();
				// The path is relative to the server's working directory; listFiles gives null
				// when the folder is missing, which leaves the list empty.
				File[] dir = new File("./plugins/ServerSystem/location/warps").listFiles();
				if(dir != null){
					for(File file : dir){
						// Subfolders are skipped; a file spawn.yml is listed as spawn.
						if(file.isFile()){
							warplist.add(file.getName().replace(".yml", ""));
						}
					}
				}
				if(warplist.isEmpty()){
					sender.sendMessage(Config.getPrefix() + LangFile.getString("NoWarps"));
				}else{
					// Names appear in the order listFiles returns them, which is not sorted.
					sender.sendMessage(Config.getPrefix() + LangFile.getString("ListWarps").replace("%warps%", String.join(", ", warplist)));
				}
			}else{
				sender.sendMessage(Config.getPrefix() + usage);
			}
		}else{
			sender.sendMessage(Bkkit.cmdNotFound());
		}
		return true;
	}

}
