/*
 * Handles /tp in two forms. Two player names move the first player to the second one's current
 * location. A player name plus X, Y and Z moves that player to those coordinates in that player's
 * own current world. Players need the permission, while other senders such as the console run the
 * same two forms with no permission test. Every other argument count gets the usage text.
 */
package de.solrelix.ss.cmd.movement_tp;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_Tp implements CommandExecutor{

	
	private String usage = LangFile.getString("Usage").replace("%usage%", "/tp <Player> <Coords/Player>");

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(Cmd.isEnabled("tp")) {
			if(sender instanceof Player) {
				Player player = (Player) sender;
				if(player.hasPermission("system.tp")) {
					if(args.length == 2) {
						Player target = Bukkit.getPlayer(args[0]);
						// Both names must belong to online players; if either lookup returns null,
						// nothing moves and a single not-found message is sent.
						Player destination = Bukkit.getPlayer(args[1]);
						if(target != null && destination != null) {
							target.teleport(destination.getLocation());
							player.sendMessage(Config.getPrefix() + LangFile.getString("PlayerTeleportetToPlayer").replace("%player_1%", target.getName()).replace("%player_2%", destination.getName()));
	       				}else {
	       					player.sendMessage(Config.getPrefix() + LangFile.getString("PlayerNotFound"));
	       				}
					}else if(args.length == 4) {
						// The target is looked up before parsing, but a bad number still gives the
						// usage text first, even when the name is unknown.
						Player target = Bukkit.getPlayer(args[0]);
						double X;
						double Y;
						double Z;
						try {
							X = Double.parseDouble(args[1]);
							Y = Double.parseDouble(args[2]);
							Z = Double.parseDouble(args[3]);
						} catch(NumberFormatException e) {
							player.sendMessage(Config.getPrefix() + usage);
							return true;
						}
						if(target != null) {
							// The target's current world is kept, and this Location constructor
							// leaves yaw and pitch at 0.
							Location loc = new Location(target.getWorld(), X, Y, Z);
		   					target.teleport(loc);
		   					// The message echoes the arguments as typed, not the parsed values, so
		   					// 1e2 is shown as 1e2 while the teleport goes to 100.
		   					String coords = args[1] + " " + args[2] + " " + args[3];
		   					player.sendMessage(Config.getPrefix() + LangFile.getString("PlayerTeleportetToCoords").replace("%player%", target.getName()).replace("%coords%", coords));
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
				// Runs the same two forms as the player branch, with replies sent to the sender
				// and no permission check.
				if(args.length == 2) {
					Player target = Bukkit.getPlayer(args[0]);
					Player destination = Bukkit.getPlayer(args[1]);
					if(target != null && destination != null) {
						target.teleport(destination.getLocation());
						sender.sendMessage(Config.getPrefix() + LangFile.getString("PlayerTeleportetToPlayer").replace("%player_1%", target.getName()).replace("%player_2%", destination.getName()));
       				}else {
       					sender.sendMessage(Config.getPrefix() + LangFile.getString("PlayerNotFound"));
       				}
				}else if(args.length == 4) {
					Player target = Bukkit.getPlayer(args[0]);
					double X;
					double Y;
					double Z;
					try {
						X = Double.parseDouble(args[1]);
						Y = Double.parseDouble(args[2]);
						Z = Double.parseDouble(args[3]);
					} catch(NumberFormatException e) {
						sender.sendMessage(Config.getPrefix() + usage);
						return true;
					}
					if(target != null) {
						Location loc = new Location(target.getWorld(), X, Y, Z);
	   					target.teleport(loc);
	   					String coords = args[1] + " " + args[2] + " " + args[3];
	   					sender.sendMessage(Config.getPrefix() + LangFile.getString("PlayerTeleportetToCoords").replace("%player%", target.getName()).replace("%coords%", coords));
					}else {
       					sender.sendMessage(Config.getPrefix() + LangFile.getString("PlayerNotFound"));
       				}
				}else {
					sender.sendMessage(Config.getPrefix() + usage);
				}
			}
		}else {
			sender.sendMessage(Bkkit.cmdNotFound());
		}
		// Always true, so Bukkit's own usage line never appears.
		return true;
	}
}
