/*
 * Looks up a player's UUID by name through Utility.getUUID and reports it with the PlayerUUID
 * language string. A player with the permission gets a message whose text copies the UUID when
 * clicked and shows ClickToCopy on hover. Console senders get plain text. Both need exactly one
 * argument, and the lookup's "invalidUUID" marker produces InvalidPlayerUUID instead.
 */
package de.solrelix.ss.cmd;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;
import de.solrelix.ss.misc.Utility;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_UUID implements CommandExecutor {
	
	private String usage = LangFile.getString("Usage").replace("%usage%", "/uuid <Player>");

	public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
		if (Cmd.isEnabled("uuid")) {
			if(sender instanceof Player) {
				Player player = (Player) sender;
				if(player.hasPermission("system.uuid")) {
					if(args.length == 1) {
						String sUUID = Utility.getUUID(args[0]);
						if(sUUID == "invalidUUID") player.sendMessage(Config.getPrefix() + LangFile.getString("InvalidPlayerUUID"));
						else {
							// The prefix is a separate component and the translated text is added
							// as an extra, so the hover and click act only on the translated part.
							TextComponent msg = new TextComponent();
							msg.setText(Config.getPrefix());
							
							TextComponent trans = new TextComponent();
							// %player% is filled with the name exactly as typed, while the
							// clipboard action below copies only the bare UUID.
							trans.setText(LangFile.getString("PlayerUUID").replace("%player%", args[0]).replace("%uuid%", sUUID));
							trans.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(LangFile.getString("ClickToCopy")).create()));
							trans.setClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, sUUID));
							msg.addExtra(trans);
							
							player.spigot().sendMessage(msg);
						}
					} else player.sendMessage(Config.getPrefix() + usage);
				} else player.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
			} else if(args.length == 1) {
				// Console path: there is no permission check, and the same marker check decides
				// between the invalid message and the plain UUID line.
				String sUUID = Utility.getUUID(args[0]);
				if(sUUID == "invalidUUID") sender.sendMessage(Config.getPrefix() + LangFile.getString("InvalidPlayerUUID"));
				else sender.sendMessage(Config.getPrefix() + LangFile.getString("PlayerUUID").replace("%player%", args[0]).replace("%uuid%", sUUID));
			} else sender.sendMessage(Config.getPrefix() + usage);
		} else sender.sendMessage(Bkkit.cmdNotFound());
		return true;
	}

}
