/*
 * Sends one chat line to every online player. The line is the command arguments joined with
 * spaces, placed after two configured strings. The command first passes the enabled check. Players
 * then also need the system.broadcast permission, while any other sender, such as the console,
 * skips that check. With no arguments the sender gets the usage line instead. onCommand returns
 * true on every path, so Bukkit never adds its own usage text.
 */
package de.solrelix.ss.cmd;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_Broadcast implements CommandExecutor {

    /**
     * Built once when the executor is constructed, so the Usage text is read from the language
     * file only at that moment, not on each command.
     */
    private String usage = LangFile.getString("Usage").replace("%usage%", "/broadcast <Message>");

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        if(!(Cmd.isEnabled("broadcast"))){
            s.sendMessage(Bkkit.cmdNotFound());
        }else {
            if (s instanceof Player) {
                Player p = (Player) s;
                if (p.hasPermission("system.broadcast")) {
                    if (args.length >= 1) {
                        // Each argument is followed by one space, so "/broadcast Hello world"
                        // gives "Hello world " with a trailing space.
                        StringBuilder str = new StringBuilder();
                        for (int i = 0; i < args.length; i++) {
                            str.append(args[i] + " ");
                        }
                        // Every ampersand becomes the section sign, so the sender can use colour
                        // codes; a literal ampersand cannot be sent.
                        // The prefix and default colour come first, so codes inside the message
                        // override the default colour from that point on.
                        Bukkit.broadcastMessage(Config.getString("BroadcastPrefix") + Config.getString("DefaultBroadcastMessageColor") + str.toString().replace("&", "§"));

                    } else {
                        p.sendMessage(Config.getPrefix() + usage);
                    }
                } else {
                    p.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
                }

            } else {
                // Non-player senders reach the same broadcast with no permission check; only the
                // argument count is tested.
                if (args.length >= 1) {
                    StringBuilder str = new StringBuilder();
                    for (int i = 0; i < args.length; i++) {
                        str.append(args[i] + " ");
                    }
                    Bukkit.broadcastMessage(Config.getString("BroadcastPrefix") + Config.getString("DefaultBroadcastMessageColor") + str.toString().replace("&", "§"));

                } else {
                    s.sendMessage(Config.getPrefix() + usage);
                }

            }
        }
        return true;
    }

}
