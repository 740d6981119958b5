/*
 * Reports how many players are online out of the server maximum and lists their names. Players
 * need system.list, while any other sender runs it without a permission check. Both paths build
 * the same ListPlayers message by filling %online%, %max_online% and %players%, and both accept
 * the command only with no arguments; any argument prints the usage instead.
 */
package de.solrelix.ss.cmd;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_List implements CommandExecutor {

    private String usage = LangFile.getString("Usage").replace("%usage%", "/list");

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (Cmd.isEnabled("list")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (player.hasPermission("system.list")) {
                    if (args.length == 0) {
                        // Both counts are turned into strings up front so they can replace the
                        // placeholders directly.
                        String online = String.valueOf(Bukkit.getOnlinePlayers().size());
                        String maxonline = String.valueOf(Bukkit.getMaxPlayers());
                        List<String> playerList = new ArrayList<>();
                        // Names go first into an array sized by the online count and then into
                        // playerList, one entry per online player.
                        String[] playerNames = new String[Bukkit.getOnlinePlayers().size()];
                        int count = 0;
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            playerNames[count] = p.getName();
                            count++;
                        }
                        for (String name : playerNames) {
                            playerList.add(name);
                        }
                        String msg = LangFile.getString("ListPlayers");
                        // The list's toString gives for example [Alex, Sam], and stripping the
                        // brackets leaves Alex, Sam; with nobody online %players% becomes empty.
                        // For 2 players online of 20 slots, %online% is 2 and %max_online% is 20.
                        msg = msg.replace("%online%", online).replace("%max_online%", maxonline)
                                .replace("%players%",
                                        playerList.toString().replace("[", "").replace("]", ""));
                        player.sendMessage(Config.getPrefix() + msg);
                    } else {
                        player.sendMessage(Config.getPrefix() + usage);
                    }
                } else {
                    player.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
                }
            } else {
                // The console path repeats the player path's steps and sends the same message to
                // the sender.
                if (args.length == 0) {
                    String online = String.valueOf(Bukkit.getOnlinePlayers().size());
                    String maxonline = String.valueOf(Bukkit.getMaxPlayers());
                    List<String> playerList = new ArrayList<>();
                    String[] playerNames = new String[Bukkit.getOnlinePlayers().size()];
                    int count = 0;
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        playerNames[count] = p.getName();
                        count++;
                    }
                    for (String name : playerNames) {
                        playerList.add(name);
                    }
                    String msg = LangFile.getString("ListPlayers");
                    msg = msg.replace("%online%", online).replace("%max_online%", maxonline).replace("%players%",
                            playerList.toString().replace("[", "").replace("]", ""));
                    sender.sendMessage(Config.getPrefix() + msg);
                } else {
                    sender.sendMessage(Config.getPrefix() + usage);
                }
            }
        } else {
            sender.sendMessage(Bkkit.cmdNotFound());
        }
        return true;
    }
}
