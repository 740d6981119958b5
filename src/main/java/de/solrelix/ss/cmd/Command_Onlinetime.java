/*
 * Reports a player's total online time by reading a YAML file named after the player's UUID in the
 * plugin's onlinetime data folder. The file's days, hours and minutes fill a message from the
 * language file. A player with the permission can ask about themselves with no argument, or about
 * another player with one name argument. A console sender can only ask about a named player. A
 * name is first matched to an online player and then to an offline player, and every reply starts
 * with the configured prefix.
 */
package de.solrelix.ss.cmd;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Command_Onlinetime implements CommandExecutor {
	
	
	/**
	 * The usage line is built once, when the executor is created. Later changes to the Usage
	 * language string are not seen by this instance.
	 */
	private String usage = LangFile.getString("Usage").replace("%usage%", "/onlinetime");

	public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
		// This check wraps every branch. When the command is disabled, the sender gets the
		// not-found text from Bkkit and no online-time output.
		if (Cmd.isEnabled("onlinetime")) {
		if(sender instanceof Player) {
			Player player = (Player) sender;
			if(player.hasPermission("system.onlinetime")) {
				if(args.length == 0) {
					// The file is keyed by UUID, not by name. If the file is missing, the sender
					// is told PlayerDataNotFound instead of being shown zero time.
					File file = new File("./plugins/ServerSystem/data/onlinetime/" + player.getUniqueId() + ".yml");
					if(file.exists()) {
						YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
						// getInt returns 0 for a missing key, so a file without one of the three
						// fields still prints, showing "0" for that unit.
						int days = yfile.getInt("days");
						int hours = yfile.getInt("hours");
						int minutes = yfile.getInt("minutes");
						String d = String.valueOf(days);
						String h = String.valueOf(hours);
						String m = String.valueOf(minutes);
						// String.replace swaps every match, so a template that contains %days%
						// twice gets both filled.
						String msg = LangFile.getString("SelfOnlineTime").replace("%days%", d).replace("%hours%", h).replace("%minutes%", m);
						player.sendMessage(Config.getPrefix() + msg);
					} else player.sendMessage(Config.getPrefix() + LangFile.getString("PlayerDataNotFound"));
				} else if(args.length == 1) {
					// The online lookup runs first, so a connected player's current name fills
					// %player%. The offline branch runs only when no online player matches.
					Player target = Bukkit.getPlayer(args[0]);
					OfflinePlayer otarget = Bukkit.getOfflinePlayer(args[0]);
					if(target != null) {
						File file = new File("./plugins/ServerSystem/data/onlinetime/" + target.getUniqueId() + ".yml");
						if(file.exists()) {
							YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
							int days = yfile.getInt("days");
							int hours = yfile.getInt("hours");
							int minutes = yfile.getInt("minutes");
							String d = String.valueOf(days);
							String h = String.valueOf(hours);
							String m = String.valueOf(minutes);
							// This is the same as the self branch, except it uses OthersOnlineTime
							// and also fills %player% with the target's name.
							String msg = LangFile.getString("OthersOnlineTime").replace("%player%", target.getName()).replace("%days%", d).replace("%hours%", h).replace("%minutes%", m);
							player.sendMessage(Config.getPrefix() + msg);
						} else player.sendMessage(Config.getPrefix() + LangFile.getString("PlayerDataNotFound"));
					} else if(otarget != null) {
						// For a player who is not online, the data file is found through the UUID
						// the server resolves for the typed name.
						File file = new File("./plugins/ServerSystem/data/onlinetime/" + otarget.getUniqueId() + ".yml");
						if(file.exists()) { 
							YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
							int days = yfile.getInt("days");
							int hours = yfile.getInt("hours");
							int minutes = yfile.getInt("minutes");
							String d = String.valueOf(days);
							String h = String.valueOf(hours);
							String m = String.valueOf(minutes);
							String msg = LangFile.getString("OthersOnlineTime").replace("%player%", otarget.getName()).replace("%days%", d).replace("%hours%", h).replace("%minutes%", m);
							player.sendMessage(Config.getPrefix() + msg);
						} else player.sendMessage(Config.getPrefix() + LangFile.getString("PlayerDataNotFound"));
					} else player.sendMessage(Config.getPrefix() + LangFile.getString("PlayerNotFound"));
				} else player.sendMessage(Config.getPrefix() + usage);
			} else player.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
		} else {
			// Non-player senders skip the permission check and are handled only when there is
			// exactly one argument. Any other argument count gets no reply.
			if(args.length == 1) {
				Player target = Bukkit.getPlayer(args[0]);
				OfflinePlayer otarget = Bukkit.getOfflinePlayer(args[0]);
				if(target != null) {
					File file = new File("./plugins/ServerSystem/data/onlinetime/" + target.getUniqueId() + ".yml");
					if(file.exists()) {
						YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
						int days = yfile.getInt("days");
						int hours = yfile.getInt("hours");
						int minutes = yfile.getInt("minutes");
						String d = String.valueOf(days);
						String h = String.valueOf(hours);
						String m = String.valueOf(minutes);
						String msg = LangFile.getString("OthersOnlineTime").replace("%player%", target.getName()).replace("%days%", d).replace("%hours%", h).replace("%minutes%", m);
						sender.sendMessage(Config.getPrefix() + msg);
					} else sender.sendMessage(Config.getPrefix() + LangFile.getString("PlayerDataNotFound"));
				} else if(otarget != null) {
					File file = new File("./plugins/ServerSystem/data/onlinetime/" + otarget.getUniqueId() + ".yml");
					if(file.exists()) { 
						YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
						int days = yfile.getInt("days");
						int hours = yfile.getInt("hours");
						int minutes = yfile.getInt("minutes");
						String d = String.valueOf(days);
						String h = String.valueOf(hours);
						String m = String.valueOf(minutes);
						String msg = LangFile.getString("OthersOnlineTime").replace("%player%", otarget.getName()).replace("%days%", d).replace("%hours%", h).replace("%minutes%", m);
						sender.sendMessage(Config.getPrefix() + msg);
					} else sender.sendMessage(Config.getPrefix() + LangFile.getString("PlayerDataNotFound"));
				} else sender.sendMessage(Config.getPrefix() + LangFile.getString("PlayerNotFound"));
			}
		}
		} else sender.sendMessage(Bkkit.cmdNotFound());
		// Returning true on every path tells Bukkit the command was handled, so the plugin.yml
		// usage text is never shown.
		return true;
	}

}
