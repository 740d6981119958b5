/*
 * Handles the godmode command and its tab completion, switching a flag kept by Godmode on or off
 * for the caller or for another online player. Each call first checks Cmd.isEnabled("godmode"). A
 * player then needs system.godmode and may use zero, one or two arguments, while any other sender
 * only has the two-argument form. Each change first reads Godmode.hasGodmodeEnabled before
 * enableGodmode or disableGodmode is called, so a repeated request only produces an "already"
 * message. Every reply is a LangFile string prefixed with Config.getPrefix(), and the tab
 * completer offers enable/disable first and online player names second.
 */
package de.solrelix.ss.cmd;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;
import de.solrelix.ss.misc.Godmode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class Command_Godmode implements CommandExecutor, TabCompleter {

    /**
     * Built once when the executor is created, so the Usage text and its %usage% placeholder are
     * resolved from LangFile at that moment; later changes to the language string do not reach
     * this field.
     */
    private String usage = LangFile.getString("Usage").replace("%usage%", "/godmode <enable/disable> <Player>");

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // When the command is switched off, every sender gets the Bkkit.cmdNotFound() text
        // instead, without the prefix, and no godmode state changes.
        if (Cmd.isEnabled("godmode")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (player.hasPermission("system.godmode")) {
                    // With no arguments the command is a toggle: if godmode is on it is turned
                    // off, otherwise it is turned on.
                    if (args.length == 0) {
                        if (Godmode.hasGodmodeEnabled(player)) {
                            Godmode.disableGodmode(player);
                            player.sendMessage(Config.getPrefix() + LangFile.getString("GodmodeDisabled"));
                        } else {
                            Godmode.enableGodmode(player);
                            player.sendMessage(Config.getPrefix() + LangFile.getString("GodmodeEnabled"));
                        }
                    } else if (args.length == 1) {
                        // equalsIgnoreCase lets ENABLE or Enable match as well; any other word
                        // falls through to the usage message.
                        if (args[0].equalsIgnoreCase("enable")) {
                            if (Godmode.hasGodmodeEnabled(player)) {
                                player.sendMessage(Config.getPrefix() + LangFile.getString("GodmodeAlreadyEnabled"));
                            } else {
                                Godmode.enableGodmode(player);
                                player.sendMessage(Config.getPrefix() + LangFile.getString("GodmodeEnabled"));
                            }
                        } else if (args[0].equalsIgnoreCase("disable")) {
                            if (Godmode.hasGodmodeEnabled(player)) {
                                Godmode.disableGodmode(player);
                                player.sendMessage(Config.getPrefix() + LangFile.getString("GodmodeDisabled"));
                            } else {
                                player.sendMessage(
                                        Config.getPrefix() + LangFile.getString("GodmodeAlreadyDisabled"));
                            }
                        } else {
                            player.sendMessage(Config.getPrefix() + usage);
                        }
                    } else if (args.length == 2) {
                        // Bukkit.getPlayer looks up an online player by name and gives null when
                        // none matches, which leads to PlayerNotFound; nothing stops the caller
                        // from naming themself.
                        Player target = Bukkit.getPlayer(args[1]);
                        if (target != null) {
                            if (args[0].equalsIgnoreCase("enable")) {
                                if (Godmode.hasGodmodeEnabled(target)) {
                                    player.sendMessage(Config.getPrefix() + LangFile
                                            .getString("OthersGodmodeAlreadyEnabled").replace("%player%",
                                            target.getName()));
                                } else {
                                    Godmode.enableGodmode(target);
                                    player.sendMessage(Config.getPrefix() + LangFile
                                            .getString("OthersGodmodeEnabled").replace("%player%",
                                            target.getName()));
                                    // The target is told who changed their state, with %player%
                                    // filled by the caller's name, while the caller gets a
                                    // separate message with the target's name.
                                    target.sendMessage(Config.getPrefix() + LangFile.getString("GodmodeEnabledBy")
                                            .replace("%player%", player.getName()));
                                }
                            } else if (args[0].equalsIgnoreCase("disable")) {
                                if (Godmode.hasGodmodeEnabled(target)) {
                                    Godmode.disableGodmode(target);
                                    player.sendMessage(Config.getPrefix() + LangFile
                                            .getString("OthersGodmodeDisabled").replace("%player%",
                                            target.getName()));
                                    target.sendMessage(Config.getPrefix() + LangFile.getString("GodmodeDisabledBy")
                                            .replace("%player%", player.getName()));
                                } else {
                                    player.sendMessage(Config.getPrefix() + LangFile
                                            .getString("OthersGodmodeAlreadyDisabled").replace("%player%",
                                            target.getName()));
                                }
                            } else {
                                player.sendMessage(Config.getPrefix() + usage);
                            }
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
                // Non-player senders, such as the console, reach this branch without any
                // permission check and can only use the two-argument form; zero, one or three or
                // more arguments print the usage.
                if (args.length == 2) {
                    Player target = Bukkit.getPlayer(args[1]);
                    if (target != null) {
                        if (args[0].equalsIgnoreCase("enable")) {
                            if (Godmode.hasGodmodeEnabled(target)) {
                                sender.sendMessage(Config.getPrefix() + LangFile
                                        .getString("OthersGodmodeAlreadyEnabled").replace("%player%",
                                        target.getName()));
                            } else {
                                Godmode.enableGodmode(target);
                                sender.sendMessage(Config.getPrefix() + LangFile
                                        .getString("OthersGodmodeEnabled").replace("%player%", target.getName()));
                                // The %player% placeholder is filled with the language's Console
                                // string here, since the sender has no player name.
                                target.sendMessage(Config.getPrefix() + LangFile.getString("GodmodeEnabledBy")
                                        .replace("%player%", LangFile.getString("Console")));
                            }
                        } else if (args[0].equalsIgnoreCase("disable")) {
                            if (Godmode.hasGodmodeEnabled(target)) {
                                Godmode.disableGodmode(target);
                                sender.sendMessage(Config.getPrefix() + LangFile
                                        .getString("OthersGodmodeDisabled").replace("%player%", target.getName()));
                                target.sendMessage(Config.getPrefix() + LangFile.getString("GodmodeDisabledBy")
                                        .replace("%player%", LangFile.getString("Console")));
                            } else {
                                sender.sendMessage(Config.getPrefix() + LangFile
                                        .getString("OthersGodmodeAlreadyDisabled").replace("%player%",
                                        target.getName()));
                            }
                        } else {
                            sender.sendMessage(Config.getPrefix() + usage);
                        }
                    } else {
                        sender.sendMessage(Config.getPrefix() + LangFile.getString("PlayerNotFound"));
                    }
                } else {
                    sender.sendMessage(Config.getPrefix() + usage);
                }
            }
        } else {
            sender.sendMessage(Bkkit.cmdNotFound());
        }
        // Every outcome has already sent its own message, and returning true keeps Bukkit from
        // also printing the command's usage from plugin.yml.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        // When the command is off, an empty list is returned so no suggestions appear.
        if (Cmd.isEnabled("godmode")) {
            List<String> completions = new ArrayList<>();
            List<String> commands = new ArrayList<>();
            // StringUtil.copyPartialMatches copies only the candidates that start with the typed
            // text, ignoring case; for example "di" keeps just disable, and an empty argument
            // keeps both.
            if (args.length == 1) {
                commands.add("enable");
                commands.add("disable");
                StringUtil.copyPartialMatches(args[0], commands, completions);
            } else if (args.length == 2) {
                // Names are collected into an array sized by the online count and then into
                // commands; with nobody online the array is empty and nothing is suggested.
                String[] playerNames = new String[Bukkit.getOnlinePlayers().size()];
                int count = 0;
                for (Player p : Bukkit.getOnlinePlayers()) {
                    playerNames[count] = p.getName();
                    count++;
                }
                for (String name : playerNames) {
                    commands.add(name);
                }
                StringUtil.copyPartialMatches(args[1], commands, completions);
            }
            // Suggestions come back alphabetically for either position; for three or more
            // arguments the list simply stays empty.
            Collections.sort(completions);
            return completions;
        } else {
            return new ArrayList<>();
        }
    }
}
