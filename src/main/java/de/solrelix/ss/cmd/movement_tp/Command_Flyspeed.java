/*
 * Sets a player's flight speed on a scale of 1 to 10 and remembers it in the fly command's data
 * file. The typed level is mapped to a speed in tenths and compared with the stored value. If it
 * differs, the speed is written to the file and then applied to the live player. Tab completion
 * offers the ten levels.
 */
package de.solrelix.ss.cmd.movement_tp;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class Command_Flyspeed implements CommandExecutor, TabCompleter {

    private String usage = LangFile.getString("Usage").replace("%usage%", "/flyspeed <1-10>");

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!Cmd.isEnabled("flyspeed")) {
            sender.sendMessage(Bkkit.cmdNotFound());
            return true;
        }
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("system.flyspeed")) {
                if (args.length == 1) {
                    double speed;
                    // Only the exact strings 1 to 10 are accepted, and 05, 1.5 or abc reach the
                    // default branch and end with the usage text. Each level n maps to n tenths,
                    // so 7 gives 0.7.
                    switch (args[0]) {
                        case "1":
                            speed = 0.1;
                            break;
                        case "2":
                            speed = 0.2;
                            break;
                        case "3":
                            speed = 0.3;
                            break;
                        case "4":
                            speed = 0.4;
                            break;
                        case "5":
                            speed = 0.5;
                            break;
                        case "6":
                            speed = 0.6;
                            break;
                        case "7":
                            speed = 0.7;
                            break;
                        case "8":
                            speed = 0.8;
                            break;
                        case "9":
                            speed = 0.9;
                            break;
                        case "10":
                            speed = 1.0;
                            break;
                        default:
                            player.sendMessage(Config.getPrefix() + usage);
                            return true;
                    }
                    // Exact equality works because the stored value was written from these same
                    // literals or the 0.1 default. For example, a new player still at the default
                    // who types 1 gets the already-set message. A missing file reads 0.0 and never
                    // matches.
                    if (Command_Fly.getFlySpeed(player) == speed) {
                        player.sendMessage(Config.getPrefix() + LangFile.getString("AlreadyFlyspeed").replace("%speed%", args[0]));
                        return true;
                    }
                    Command_Fly.setFlySpeed(player, speed);
                    // Bukkit takes a float here, and every mapped value lies within its allowed
                    // range, topping out at 1.0.
                    player.setFlySpeed((float) speed);
                    // The reply echoes the typed level, not the stored decimal.
                    player.sendMessage(Config.getPrefix() + LangFile.getString("FlyspeedChanged").replace("%speed%", args[0]));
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

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (!Cmd.isEnabled("flyspeed")) {
            return null;
        }
        List<String> completions = new ArrayList<>();
        List<String> commands = new ArrayList<>();
        if (args.length == 1) {
            commands.add("1");
            commands.add("2");
            commands.add("3");
            commands.add("4");
            commands.add("5");
            commands.add("6");
            commands.add("7");
            commands.add("8");
            commands.add("9");
            commands.add("10");
            StringUtil.copyPartialMatches(args[0], commands, completions);
        }
        // Sorting is by string, so an empty argument lists 1, 10, 2, 3 and so on, and typing 1
        // offers 1 and 10.
        Collections.sort(completions);
        return completions;
    }
}
