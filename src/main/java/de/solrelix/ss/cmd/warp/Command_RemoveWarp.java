/*
 * Deletes a warp's YAML file and suggests existing warp names while the first argument is typed.
 * Players need system.deletewarp; console senders skip the permission check and run the same name
 * check and deletion. A name is lower-cased and must be letters only and match an existing file,
 * otherwise WarpIsNotExisting is sent, so an invalid name and a missing warp get the same reply.
 */
package de.solrelix.ss.cmd.warp;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class Command_RemoveWarp implements CommandExecutor, TabCompleter {

    private String usage = LangFile.getString("Usage").replace("%usage%", "/delwarp <Warpname>");

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!Cmd.isEnabled("delwarp")) {
            sender.sendMessage(Bkkit.cmdNotFound());
            return true;
        }

        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("system.deletewarp")) {
                // Exactly one argument is required; both zero and two or more show the usage line.
                if (args.length == 1) {
                    String arg = args[0].toLowerCase();
                    File file = new File("./plugins/ServerSystem/location/warps/" + arg + ".yml");
                    // only valid warp names, so no file outside the warps folder is deleted
                    if (Pattern.matches("[a-zA-Z]+", arg) && file.exists()) {
                        file.delete();
                        player.sendMessage(Config.getPrefix() + LangFile.getString("WarpDeleted"));
                    } else {
                        player.sendMessage(Config.getPrefix() + LangFile.getString("WarpIsNotExisting"));
                    }
                } else {
                    player.sendMessage(Config.getPrefix() + usage);
                }
            } else {
                player.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
            }
        } else {
            if (args.length == 1) {
                String arg = args[0].toLowerCase();
                File file = new File("./plugins/ServerSystem/location/warps/" + arg + ".yml");
                if (Pattern.matches("[a-zA-Z]+", arg) && file.exists()) {
                    file.delete();
                    sender.sendMessage(Config.getPrefix() + LangFile.getString("WarpDeleted"));
                } else {
                    sender.sendMessage(Config.getPrefix() + LangFile.getString("WarpIsNotExisting"));
                }
            } else {
                sender.sendMessage(Config.getPrefix() + usage);
            }
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // With the command disabled, null is returned, and Bukkit then falls back to its default
        // completion of online player names.
        if (!Cmd.isEnabled("delwarp")) {
            return null;
        }

        final List<String> completions = new ArrayList<>();
        final List<String> commands = new ArrayList<>();

        if (args.length == 1) {
            // Suggestions come from the file names in the warps folder with ".yml" removed, so a
            // file spawn.yml is offered as "spawn".
            for (final File file : new File("./plugins/ServerSystem/location/warps").listFiles()) {
                if (file.isFile()) {
                    commands.add(file.getName().replace(".yml", ""));
                }
            }
            // Keeps the names that start with the typed text, ignoring case; typing "sp" keeps
            // "spawn" and "spire" but not "home".
            StringUtil.copyPartialMatches(args[0], commands, completions);
        }

        // Sorted alphabetically; for any argument count other than one the list stays empty, so
        // nothing is suggested.
        Collections.sort(completions);
        return completions;
    }
}
