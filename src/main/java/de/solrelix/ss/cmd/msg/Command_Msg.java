/*
 * Sends a private message from one online player to another and records that pairing for replies.
 * After checking the command toggle, sender type, the system.msg permission and argument count, it
 * resolves the first argument to an online player. It then joins the remaining words and sends the
 * same formatted line to both sides.
 */
package de.solrelix.ss.cmd.msg;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_Msg implements CommandExecutor {

    /**
     * Built once when the executor is constructed, so the usage text reflects the language file at
     * that time.
     */
    private String usage = LangFile.getString("Usage").replace("%usage%", "/msg <Player> <Message>");

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!Cmd.isEnabled("msg")) {
            sender.sendMessage(Bkkit.cmdNotFound());
            return true;
        }

        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("system.msg")) {
                if (args.length >= 2) {
                    Player target = Bukkit.getPlayer(args[0]);
                    if (target != null) {
                        String message = "";
                        // Joins args[1] onward with a space after each word, e.g. "hi there"
                        // yields "hi there " with one trailing space.
                        for (int i = 1; i != args.length; i++) {
                            message += args[i] + " ";
                        }
                        // The pairing is stored with msgManager, which Command_Reply queries
                        // through getReplyTarget for the sender.
                        msgManager.setReplyTarget(player, target);
                        // Both copies use the same MsgFormat template with the sender as
                        // %player_1% and the target as %player_2%; & becomes the section sign so
                        // players can use colour codes.
                        player.sendMessage(LangFile.getString("MsgFormat").replace("%player_1%", player.getName()).replace("%player_2%", target.getName()).replace("%message%", message.replace("&", "\u00a7")));
                        target.sendMessage(LangFile.getString("MsgFormat").replace("%player_1%", player.getName()).replace("%player_2%", target.getName()).replace("%message%", message.replace("&", "\u00a7")));
                    } else {
                        player.sendMessage(Config.getPrefix() + LangFile.getString("PlayerNotFound"));
                    }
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
