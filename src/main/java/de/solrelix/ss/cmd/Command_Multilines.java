/*
 * Lets a player turn their multilines setting on or off as kept by MultilinesData, and completes
 * enable or disable while typing. The command must be enabled, and the sender must be a player
 * with chat.multilines. Turning the setting on also needs the Multilines config option to be true,
 * whereas turning it off never checks that option, so a player can still leave the mode after it
 * is switched off in the config. Most messages have & replaced by §, so ampersand colour codes in
 * the language file show as colours.
 */
package de.solrelix.ss.cmd;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;
import de.solrelix.ss.Config.MultilinesData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class Command_Multilines implements CommandExecutor, TabCompleter {

    /**
     * Built once at construction, with & turned into § before %usage% is filled in.
     */
    private String usage = LangFile.getString("Usage").replace("&", "§").replace("%usage%", "/multilines <enable/disable>");

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (Cmd.isEnabled("multilines")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (player.hasPermission("chat.multilines")) {
                    // No argument toggles: a player with the mode on is switched off, and one with
                    // it off is switched on only while the Multilines option is true; otherwise
                    // MultilinesCurrentlyDisabled is sent.
                    if (args.length == 0) {
                        boolean isEnabled = MultilinesData.hasMultilinesEnabled(player);
                        if (isEnabled) {
                            MultilinesData.disableMultilines(player);
                            player.sendMessage(
                                    Config.getPrefix() + LangFile.getString("MultilinesDisabled").replace("&", "§"));
                        } else {
                            if (Config.getBoolean("Multilines")) {
                                MultilinesData.enableMultilines(player);
                                player.sendMessage(
                                        Config.getPrefix() + LangFile.getString("MultilinesEnabled").replace("&", "§"));
                            } else {
                                player.sendMessage(
                                        Config.getPrefix() + LangFile.getString("MultilinesCurrentlyDisabled"));
                            }
                        }
                    } else if (args.length == 1) {
                        if (args[0].equalsIgnoreCase("enable")) {
                            // The config check comes first, so with the option off the player is
                            // told MultilinesCurrentlyDisabled even if they already have the mode
                            // on.
                            if (Config.getBoolean("Multilines")) {
                                if (!MultilinesData.hasMultilinesEnabled(player)) {
                                    MultilinesData.enableMultilines(player);
                                    player.sendMessage(
                                            Config.getPrefix() + LangFile.getString("MultilinesEnabled").replace("&", "§"));
                                } else {
                                    player.sendMessage(Config.getPrefix()
                                            + LangFile.getString("MultilinesAlreadyEnabled").replace("&", "§"));
                                }
                            } else {
                                player.sendMessage(
                                        Config.getPrefix() + LangFile.getString("MultilinesCurrentlyDisabled"));
                            }
                        } else if (args[0].equalsIgnoreCase("disable")) {
                            // Disabling depends only on the player's own state, not on the config
                            // option.
                            if (MultilinesData.hasMultilinesEnabled(player)) {
                                MultilinesData.disableMultilines(player);
                                player.sendMessage(
                                        Config.getPrefix() + LangFile.getString("MultilinesDisabled").replace("&", "§"));
                            } else {
                                player.sendMessage(Config.getPrefix()
                                        + LangFile.getString("MultilinesAlreadyDisabled").replace("&", "§"));
                            }
                        } else {
                            player.sendMessage(Config.getPrefix() + usage);
                        }
                    } else {
                        player.sendMessage(Config.getPrefix() + usage);
                    }
                } else {
                    player.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
                }
            } else {
                sender.sendMessage(
                        Config.getPrefix() + LangFile.getMustBeAPlayer());
            }
        } else {
            sender.sendMessage(Bkkit.cmdNotFound());
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        if (Cmd.isEnabled("multilines")) {
            List<String> completions = new ArrayList<>();
            List<String> commands = new ArrayList<>();
            // Only the first argument is completed, matching enable or disable by case-insensitive
            // prefix; any later position yields an empty list.
            if (args.length == 1) {
                commands.add("enable");
                commands.add("disable");
                StringUtil.copyPartialMatches(args[0], commands, completions);
            }
            Collections.sort(completions);
            return completions;
        } else {
            return null;
        }
    }
}
