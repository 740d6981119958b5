/*
 * Pushes earlier chat off every online player's screen by sending each of them 1000 near-blank
 * lines. It then broadcasts who cleared the chat and confirms to the sender. Players need the
 * system.clearchat permission, while other senders skip that check and appear in the announcement
 * as the language file's Console text. Any argument at all is rejected with the usage line.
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

public class Command_Clearchat implements CommandExecutor {

    private String usage = LangFile.getString("Usage").replace("%usage%", "/clearchat");

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        if(!(Cmd.isEnabled("clearchat"))){
            s.sendMessage(Bkkit.cmdNotFound());
        }else{
            if (s instanceof Player) {
                Player p = (Player) s;
                if (p.hasPermission("system.clearchat")) {
                    if (args.length == 0) {
                        // The outer loop counts lines and the inner one walks the online players,
                        // so with 20 players online this sends 20,000 messages; each line is three
                        // spaces rather than an empty string.
                        for (int i = 0; i < 1000; i++) {
                            for (Player player : Bukkit.getOnlinePlayers()) {
                                player.sendMessage("   ");
                            }
                        }

                        // The announcement is sent after all blank lines, so it stays visible at
                        // the bottom of the cleared chat; %player% becomes the sender's name.
                        Bukkit.broadcastMessage(Config.getPrefix() + LangFile.getString("ChatClearedAnnouncement").replace("%player%", p.getName()));
                        p.sendMessage(Config.getPrefix() + LangFile.getString("ChatCleared"));

                    } else {
                        p.sendMessage(Config.getPrefix() + usage);
                    }
                } else {
                    p.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
                }

            } else {
                if (args.length == 0) {
                    for (int i = 0; i < 1000; i++) {
                        for (Player player : Bukkit.getOnlinePlayers()) {
                            player.sendMessage("   ");
                        }
                    }

                    // The console has no player name, so the language file's Console text fills
                    // %player%.
                    Bukkit.broadcastMessage(Config.getPrefix() + LangFile.getString("ChatClearedAnnouncement").replace("%player%", LangFile.getString("Console")));
                    s.sendMessage(Config.getPrefix() + LangFile.getString("ChatCleared"));

                } else {
                    s.sendMessage(Config.getPrefix() + usage);
                }

            }
        }

        return true;
    }

}
