/*
 * Handles /tpohere, which pulls one named online player to the calling player's current location.
 * It needs the permission and exactly one argument. Senders that are not players are refused,
 * since they have no location to pull anyone to.
 */
package de.solrelix.ss.cmd.movement_tp;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_Tpohere implements CommandExecutor{

	private String usage = LangFile.getString("Usage").replace("%usage%", "/tpohere <Player>");
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(Cmd.isEnabled("tpohere")) {
			if(sender instanceof Player) {
				Player player = (Player) sender;
				if(player.hasPermission("system.tpohere")) {
					if(args.length == 1) {
						// An offline or unknown name returns null and gets the not-found message,
						// and nobody is moved.
						Player target = Bukkit.getPlayer(args[0]);
						if(target != null) {
							// The target moves to the caller, the reverse of /tpo, and the message
							// goes only to the caller.
							target.teleport(player.getLocation());
							player.sendMessage(Config.getPrefix() + LangFile.getString("PlayerTeleportetToYou").replace("%player%", target.getName()));
						}else {
							player.sendMessage(Config.getPrefix() + LangFile.getString("PlayerNotFound"));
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
