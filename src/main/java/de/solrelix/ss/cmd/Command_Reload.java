/*
 * Reloads the plugin and then the server, but only when the command is enabled and has no
 * arguments. It logs ReloadTitle1 to the console, runs the plugin's Reload.onReload, then reloads
 * server data, the whitelist and finally the whole server through Bukkit.reload. The console path
 * does the same steps without a permission check.
 */
package de.solrelix.ss.cmd;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;
import de.solrelix.ss.features.Reload;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_Reload implements CommandExecutor {
	
	private String usage = LangFile.getString("Usage").replace("%usage%", "/reload");

	public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
		if (Cmd.isEnabled("reload")) {
				if(sender instanceof Player) {
					Player player = (Player) sender;
					if(player.hasPermission("system.reload")) {
						if(args.length == 0) {
							Bukkit.getConsoleSender().sendMessage(Config.getPrefix() + LangFile.getString("ReloadTitle1")); 
							// The plugin's own reload step runs before Bukkit.reload, which
							// reloads all plugins, so it runs while this plugin instance is still
							// active.
							Reload.onReload();
							Bukkit.reloadData();
							Bukkit.reloadWhitelist();
							Bukkit.reload();
						} else player.sendMessage(Config.getPrefix() + usage);
					} else player.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
				} else {
					if(args.length == 0) {
						Bukkit.getConsoleSender().sendMessage(Config.getPrefix() + LangFile.getString("ReloadTitle1"));
						Reload.onReload();
						Bukkit.reloadData();
						Bukkit.reloadWhitelist();
						Bukkit.reload();
					} else sender.sendMessage(Config.getPrefix() + usage);
				}
		} else sender.sendMessage(Bkkit.cmdNotFound());
		return true;
	}

}
