/*
 * Handles /tpo, which moves the calling player to the current location of one named online player.
 * It requires the permission and exactly one argument. Other senders are told they must be a
 * player, and an unknown name gets the not-found message.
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

public class Command_Tpo implements CommandExecutor{

	private String usage = LangFile.getString("Usage").replace("%usage%", "/tpo <Player>");
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(Cmd.isEnabled("tpo")) {
			if(sender instanceof Player) {
				Player player = (Player) sender;
				if(player.hasPermission("system.tpo")) {
					// No names, or two or more, all give the usage text.
					if(args.length == 1) {
						Player target = Bukkit.getPlayer(args[0]);
						if(target != null) {
							// The caller moves to the target, the reverse of /tpohere, and the
							// target is sent no message.
							player.teleport(target.getLocation());
							player.sendMessage(Config.getPrefix() + LangFile.getString("TeleportetToPlayer").replace("%player%", target.getName()));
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
