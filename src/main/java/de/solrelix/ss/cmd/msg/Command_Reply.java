/*
 * Sends a private message to the player that msgManager holds for the sender, the same store that
 * /msg fills. Checks run in the order toggle, player, system.reply permission, at least one word,
 * then a known reply target. The message goes to both sides in the MsgFormat template, with the
 * sender as %player_1%.
 */
package de.solrelix.ss.cmd.msg;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_Reply implements CommandExecutor {

    private String usage = LangFile.getString("Usage").replace("%usage%", "/reply <Message>");

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!Cmd.isEnabled("reply")) {
            sender.sendMessage(Bkkit.cmdNotFound());
            return true;
        }

        Player player;
        if (sender instanceof Player) {
            player = (Player) sender;
            if (player.hasPermission("system.reply")) {
                Player reciever;
                if (args.length >= 1) {
                    // A missing reply target is reported with PlayerNotFound and ends the command
                    // before the message is built.
                    if (msgManager.getReplyTarget(player) != null) {
                        reciever = msgManager.getReplyTarget(player);
                    } else {
                        player.sendMessage(Config.getPrefix() + LangFile.getString("PlayerNotFound"));
                        return true;
                    }
                    String message = "";
                    // Every argument, starting with the first, is prefixed with a space, so "hi
                    // there" becomes " hi there" with one leading space.
                    for (int i = 0; i < args.length; i++) {
                        message = message + " " + args[i];
                    }

                    // As in /msg, & becomes the section sign for colour codes; this command never
                    // calls setReplyTarget, so the stored target stays as it was.
                    player.sendMessage(LangFile.getString("MsgFormat").replace("%player_1%", player.getName()).replace("%player_2%", reciever.getName()).replace("%message%", message.replace("&", "\u00a7")));
                    reciever.sendMessage(LangFile.getString("MsgFormat").replace("%player_1%", player.getName()).replace("%player_2%", reciever.getName()).replace("%message%", message.replace("&", "\u00a7")));
                } else {
                    player.sendMessage(Config.getPrefix() + usage);
                }
            } else {
                player.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
            }
        } else {
            sender.sendMessage(Config.getPrefix() + LangFile.getMustBeAPlayer());
        }
        return true;
    }
}
