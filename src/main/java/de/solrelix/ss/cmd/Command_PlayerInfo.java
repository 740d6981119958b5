/*
 * Shows an information sheet about an online player: name, display name, UUID, connection address,
 * online time from the per-UUID YAML file, health and food level. A player sender with the
 * permission also sees the location, and the main fields arrive as chat components. Clicking one
 * copies its value to the clipboard, and hovering shows the ClickToCopy text. A console sender
 * gets the same facts as plain lines, without the location. Both paths need exactly one argument
 * naming an online player, and tab completion offers online names that match the typed prefix.
 */
package de.solrelix.ss.cmd;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class Command_PlayerInfo implements CommandExecutor, TabCompleter {

	/**
	 * Read once when the executor is created. The colour code is put before every label, and it is
	 * also sent on its own as a spacer line between groups.
	 */
	private String color = LangFile.getString("PlayerInfoTextColor");
	private String ClickToCopy = LangFile.getString("ClickToCopy");
	private String usage = LangFile.getString("Usage").replace("%usage%", "/playerinfo <Player>");

	public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
		if (Cmd.isEnabled("playerinfo")) {
			if(sender instanceof Player) {
				Player player = (Player) sender;
				if(player.hasPermission("system.playerinfo")) {
					if(args.length == 1) {
						Player target = Bukkit.getPlayer(args[0]);
						if(target != null) {
							// There is no existence check here. loadConfiguration on a missing
							// file gives an empty configuration, so the sheet shows 0 days, 0
							// hours and 0 minutes.
							File file = new File("./plugins/ServerSystem/data/onlinetime/" + target.getUniqueId() + ".yml");
							YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
							int days = yfile.getInt("days");
							int hours = yfile.getInt("hours");
							int minutes = yfile.getInt("minutes");
							String d = String.valueOf(days);
							String h = String.valueOf(hours);
							String m = String.valueOf(minutes);
							// Example: 2 days, 5 hours and 7 minutes become "2 <Days>, 5 <Hours>,
							// 7 <Minutes>", where each unit word comes from the language file.
							String omsg = d + " " + LangFile.getString("Days") + ", " + h + " " + LangFile.getString("Hours") + ", " + m + " " + LangFile.getString("Minutes");
							String ip = String.valueOf(target.getAddress());
							
							TextComponent cName = new TextComponent();
	                    	// The §f code switches to white after the coloured label, so only the
	                    	// value shows in white.
	                    	cName.setText(color + "Name: §f" + target.getName());
	                    	// The copy action holds only the raw value, without the label or
	                    	// colour codes.
	                    	cName.setClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, target.getName()));
	                    	cName.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ClickToCopy).create()));
	                    	
	                    	TextComponent cDisplayName = new TextComponent();
	                    	cDisplayName.setText(color + "Displayname: §f" + target.getDisplayName());
	                    	cDisplayName.setClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, target.getDisplayName()));
	                    	cDisplayName.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ClickToCopy).create()));
	                    	
	                    	TextComponent cUUID = new TextComponent();
	                    	cUUID.setText(color + "UUID: §f" + target.getUniqueId().toString());
	                    	cUUID.setClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, target.getUniqueId().toString()));
	                    	cUUID.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ClickToCopy).create()));
	                    	
	                    	TextComponent cIP = new TextComponent();
	                    	cIP.setText(color + "IP-Adress: §f" + ip.replace("/", ""));
	                    	cIP.setClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, ip.replace("/", "")));
	                    	cIP.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ClickToCopy).create()));
	                    	
	                    	TextComponent cOntime = new TextComponent();
	                    	cOntime.setText(color + "Onlinetime: §f" + omsg);
	                    	cOntime.setClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, omsg));
	                    	cOntime.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ClickToCopy).create()));
	                    	
	                    	TextComponent cignLoc = new TextComponent();
	                    	// The coordinates are doubles, so the text looks like "12.5 64.0
	                    	// -3.2". The same string is built again for the clipboard.
	                    	cignLoc.setText(color + "Ingame-Location: §f" + target.getLocation().getX() + " " + target.getLocation().getY() + " " + target.getLocation().getZ());
	                    	cignLoc.setClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, target.getLocation().getX() + " " + target.getLocation().getY() + " " + target.getLocation().getZ()));
	                    	cignLoc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ClickToCopy).create()));
							
							// The title line frames the sheet at the top and bottom. Lines sent
							// with player.sendMessage are plain, while spigot().sendMessage
							// carries the click and hover actions.
							player.sendMessage(LangFile.getString("PlayerInfoTitle"));
							player.spigot().sendMessage(cName);
							player.spigot().sendMessage(cDisplayName);
							player.spigot().sendMessage(cUUID);
							player.spigot().sendMessage(cIP);
							// Sending only the colour code gives a visually empty line, which
							// separates the identity, time and location groups.
							player.sendMessage(color);
							player.spigot().sendMessage(cOntime);
							player.sendMessage(color);
							player.spigot().sendMessage(cignLoc);
							player.sendMessage(color);
							// Health and maximum health are doubles, so this prints like
							// "20.0/20.0". Food level is an int.
							player.sendMessage(color + "Health: §f" + target.getHealth() + "/" + target.getMaxHealth());
							player.sendMessage(color + "Food Level: §f" + target.getFoodLevel());
							player.sendMessage(LangFile.getString("PlayerInfoTitle"));
						} else player.sendMessage(Config.getPrefix() + LangFile.getString("PlayerNotFound"));
					} else player.sendMessage(Config.getPrefix() + usage);
				} else player.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
			} else if(args.length == 1) {
				Player target = Bukkit.getPlayer(args[0]);
				if(target != null) {
					File file = new File("./plugins/ServerSystem/data/onlinetime/" + target.getUniqueId() + ".yml");
					YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
					int days = yfile.getInt("days");
					int hours = yfile.getInt("hours");
					int minutes = yfile.getInt("minutes");
					String d = String.valueOf(days);
					String h = String.valueOf(hours);
					String m = String.valueOf(minutes);
					String omsg = d + " " + LangFile.getString("Days") + ", " + h + " " + LangFile.getString("Hours") + ", " + m + " " + LangFile.getString("Minutes");
					String ip = String.valueOf(target.getAddress());
					
					sender.sendMessage(LangFile.getString("PlayerInfoTitle"));
					sender.sendMessage(color + "Name: §f" + target.getName());
					sender.sendMessage(color + "Displayname: §f" + target.getDisplayName());
					sender.sendMessage(color + "UUID: §f" + target.getUniqueId());
					sender.sendMessage(color + "IP-Adress: §f" + ip.replace("/", ""));
					sender.sendMessage(color);
					sender.sendMessage(color + "Onlinetime: " + omsg);
					sender.sendMessage(color);
					sender.sendMessage(color + "Health: §f" + target.getHealth() + "/" + target.getMaxHealth());
					sender.sendMessage(color + "Food Level: §f" + target.getFoodLevel());
					sender.sendMessage(LangFile.getString("PlayerInfoTitle"));
				} else sender.sendMessage(Config.getPrefix() + LangFile.getString("PlayerNotFound"));
			} else sender.sendMessage(Config.getPrefix() + usage);
		} else sender.sendMessage(Bkkit.cmdNotFound());
		return true;
	}

	/**
	 * Returns null when the command is disabled, which lets Bukkit fall back to its default
	 * completion. Otherwise it returns an empty list for any argument position other than the
	 * first.
	 */
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
		if (Cmd.isEnabled("playerinfo")) {
			final List<String> completions = new ArrayList<>();
	        final List<String> commands = new ArrayList<>();
	        if (args.length == 1) {
	        	// The array is sized from the online count and filled while looping over the same
	        	// collection. The names are then moved into the list that copyPartialMatches
	        	// reads.
	        	String[] playerNames = new String[Bukkit.getOnlinePlayers().size()];
	            int count = 0;
	            for (Player p : Bukkit.getOnlinePlayers()) {
		            playerNames[count] = p.getName();
		            count++;
	            }
	            for (String s : playerNames) { commands.add(s); }
	            // Adds each name that starts with the typed text, ignoring case, so "al" matches
	            // both "Alex" and "alice". The sort that follows is case-sensitive natural order.
	            StringUtil.copyPartialMatches(args[0], commands, completions);
	        }
	        Collections.sort(completions);
	        return completions;
		} else return null;
	}

}
