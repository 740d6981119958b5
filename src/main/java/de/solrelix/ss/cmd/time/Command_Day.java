/*
 * Sets a world's time of day for /day and holds the logic that the /night and /midnight executors
 * share, each passing its own command name, tick value for World.setTime, message key and usage
 * text. Checks run in order: the command must be enabled, a player needs system.<cmd>, then the
 * argument count picks the world. Tab completion offers world names for the first argument.
 */
package de.solrelix.ss.cmd.time;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class Command_Day implements CommandExecutor, TabCompleter {

    /**
     * Read once when the executor is built, so later changes to the language text do not reach it.
     */
    private String usage = LangFile.getString("Usage").replace("%usage%", "/day <World>");

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return setTime(sender, args, "day", 1000, "DayTime", usage);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        return completeWorlds("day", args);
    }

    /**
     * Shared by /day, /night and /midnight: no argument sets the sender's own world, one argument
     * the named world. The console has no world of its own and must name one.
     */
    static boolean setTime(CommandSender sender, String[] args, String cmd, long time, String key, String usage) {
        // A disabled command answers as if it did not exist, before any permission check.
        if (!Cmd.isEnabled(cmd)) {
            sender.sendMessage(Bkkit.cmdNotFound());
            return true;
        }
        // Only players are permission-checked; the console goes straight to the argument checks.
        if (sender instanceof Player && !sender.hasPermission("system." + cmd)) {
            sender.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
        } else if (args.length == 0 && sender instanceof Player) {
            ((Player) sender).getWorld().setTime(time);
            sender.sendMessage(Config.getPrefix() + LangFile.getString(key));
        } else if (args.length == 1) {
            World world = Bukkit.getWorld(args[0]);
            if (world != null) {
                world.setTime(time);
                // key + "World" picks the per-world message, e.g. DayTimeWorld, with %world%
                // filled in.
                sender.sendMessage(Config.getPrefix() + LangFile.getString(key + "World").replace("%world%", world.getName()));
            } else {
                sender.sendMessage(Config.getPrefix() + LangFile.getString("WorldNotFound"));
            }
        } else {
            // Reached with two or more arguments, or from the console with none.
            sender.sendMessage(Config.getPrefix() + usage);
        }
        // True on every path, so Bukkit never adds its own usage message.
        return true;
    }

    static List<String> completeWorlds(String cmd, String[] args) {
        if (!Cmd.isEnabled(cmd)) {
            // Null lets Bukkit fall back to its default completion.
            return null;
        }
        List<String> completions = new ArrayList<>();
        List<String> worlds = new ArrayList<>();
        if (args.length == 1) {
            for (World world : Bukkit.getWorlds()) {
                worlds.add(world.getName());
            }
            // Prefix match ignoring case: with world, world_nether and world_the_end, the input
            // World_ keeps the last two.
            StringUtil.copyPartialMatches(args[0], worlds, completions);
        }
        Collections.sort(completions);
        return completions;
    }
}
