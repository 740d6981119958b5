/*
 * Changes the game mode of the sending player or of a named online player. The mode is given as a
 * name or as a number from 0 to 3, in any letter case. onCommand maps args[0] to a GameMode with
 * the same switch in three branches. A player with one argument changes their own mode, a player
 * with two changes the named target, and the console must always give two. If the target already
 * has the requested mode, only a notice is sent and setGameMode is not called. onTabComplete
 * suggests the four mode names for the first argument and online player names for the second,
 * filtered by the typed prefix and sorted.
 */
package de.solrelix.ss.cmd;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class Command_Gamemode implements CommandExecutor, TabCompleter {

    /**
     * Computed once per executor instance from the language file's Usage text, with %usage%
     * replaced by the literal syntax shown.
     */
    private String usage = LangFile.getString("Usage").replace("%usage%", "/gamemode <Survival/Creative/Adventure/Spectator> <Player>");

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        if(!(Cmd.isEnabled("gamemode"))){
            s.sendMessage(Bkkit.cmdNotFound());
        }else{
            if (s instanceof Player) {
                Player p = (Player) s;
                if (p.hasPermission("system.gamemode")) {
                    if (args.length == 1) {
                        // The SURVIVAL start value only satisfies Java's definite assignment; it
                        // is used only when valid is true, and every case that sets valid to true
                        // also sets the mode.
                        GameMode gamemode = GameMode.SURVIVAL;
                        boolean valid;
                        // Lower-casing lets "Creative" or "CREATIVE" match; the numbers are
                        // matched as exact strings, so "1" gives creative while "01", "4" or "c"
                        // reach default and leave valid false.
                        switch (args[0].toLowerCase()) {
                            case "0":
                                gamemode = GameMode.SURVIVAL;
                                valid = true;
                                break;
                            case "survival":
                                gamemode = GameMode.SURVIVAL;
                                valid = true;
                                break;
                            case "1":
                                gamemode = GameMode.CREATIVE;
                                valid = true;
                                break;
                            case "2":
                                gamemode = GameMode.ADVENTURE;
                                valid = true;
                                break;
                            case "3":
                                gamemode = GameMode.SPECTATOR;
                                valid = true;
                                break;
                            case "creative":
                                gamemode = GameMode.CREATIVE;
                                valid = true;
                                break;
                            case "adventure":
                                gamemode = GameMode.ADVENTURE;
                                valid = true;
                                break;
                            case "spectator":
                                gamemode = GameMode.SPECTATOR;
                                valid = true;
                                break;
                            default:
                                valid = false;
                                break;
                        }
                        if (valid) {
                            // Comparing enum constants with == is exact; when the mode already
                            // matches, the player gets AlreadyGamemode and nothing changes.
                            if (p.getGameMode() == gamemode) {
                                // gamemode.name() inserts the enum constant name, for example
                                // CREATIVE in upper case, not the argument as typed.
                                p.sendMessage(Config.getPrefix() + LangFile.getString("AlreadyGamemode").replace("%gamemode%", gamemode.name()));
                            } else {
                                p.setGameMode(gamemode);
                                p.sendMessage(Config.getPrefix() + LangFile.getString("GamemodeChanged").replace("%gamemode%", gamemode.name()));
                            }
                        } else {
                            p.sendMessage(Config.getPrefix() + LangFile.getString("InvalidGamemode"));
                        }
                    } else if (args.length == 2) {
                        // The target is looked up before the mode is parsed, but the null check
                        // below comes first, so "/gamemode xyz Alex" with Alex offline reports
                        // PlayerNotFound rather than InvalidGamemode.
                        Player t = Bukkit.getPlayer(args[1]);
                        GameMode gamemode = GameMode.SURVIVAL;
                        boolean valid;
                        switch (args[0].toLowerCase()) {
                            case "0":
                                gamemode = GameMode.SURVIVAL;
                                valid = true;
                                break;
                            case "survival":
                                gamemode = GameMode.SURVIVAL;
                                valid = true;
                                break;
                            case "1":
                                gamemode = GameMode.CREATIVE;
                                valid = true;
                                break;
                            case "2":
                                gamemode = GameMode.ADVENTURE;
                                valid = true;
                                break;
                            case "3":
                                gamemode = GameMode.SPECTATOR;
                                valid = true;
                                break;
                            case "creative":
                                gamemode = GameMode.CREATIVE;
                                valid = true;
                                break;
                            case "adventure":
                                gamemode = GameMode.ADVENTURE;
                                valid = true;
                                break;
                            case "spectator":
                                gamemode = GameMode.SPECTATOR;
                                valid = true;
                                break;
                            default:
                                valid = false;
                                break;
                        }
                        if (t != null) {
                            if (valid) {
                                // When the target already has the mode, only the sender is told;
                                // the target gets no message.
                                if (t.getGameMode() == gamemode) {
                                    p.sendMessage(Config.getPrefix() + LangFile.getString("OthersAlreadyGamemode").replace("%gamemode%", gamemode.name()));
                                } else {
                                    // The target gets the same GamemodeChanged text as a
                                    // self-change. If a player names themselves, they receive both
                                    // this and the OthersGamemodeChanged message.
                                    t.setGameMode(gamemode);
                                    t.sendMessage(Config.getPrefix() + LangFile.getString("GamemodeChanged").replace("%gamemode%", gamemode.name()));
                                    // Both placeholders are replaced in sequence: %gamemode% with
                                    // the enum name and %player% with the target's own name.
                                    p.sendMessage(Config.getPrefix() + LangFile.getString("OthersGamemodeChanged").replace("%gamemode%", gamemode.name()).replace("%player%", t.getName()));
                                }

                            } else {
                                p.sendMessage(Config.getPrefix() + LangFile.getString("InvalidGamemode"));
                            }
                        } else {
                            p.sendMessage(Config.getPrefix() + LangFile.getString("PlayerNotFound"));
                        }
                    } else {
                        p.sendMessage(Config.getPrefix() + usage);
                    }
                } else {
                    p.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
                }


            } else {
                // The console path has no permission check and no self-change form; exactly two
                // arguments, mode then player, are required.
                if (args.length == 2) {
                    Player t = Bukkit.getPlayer(args[1]);
                    GameMode gamemode = GameMode.SURVIVAL;
                    boolean valid;
                    switch (args[0].toLowerCase()) {
                        case "0":
                            gamemode = GameMode.SURVIVAL;
                            valid = true;
                            break;
                        case "survival":
                            gamemode = GameMode.SURVIVAL;
                            valid = true;
                            break;
                        case "1":
                            gamemode = GameMode.CREATIVE;
                            valid = true;
                            break;
                        case "2":
                            gamemode = GameMode.ADVENTURE;
                            valid = true;
                            break;
                        case "3":
                            gamemode = GameMode.SPECTATOR;
                            valid = true;
                            break;
                        case "creative":
                            gamemode = GameMode.CREATIVE;
                            valid = true;
                            break;
                        case "adventure":
                            gamemode = GameMode.ADVENTURE;
                            valid = true;
                            break;
                        case "spectator":
                            gamemode = GameMode.SPECTATOR;
                            valid = true;
                            break;
                        default:
                            valid = false;
                            break;
                    }
                    if (t != null) {
                        if (valid) {
                            if (t.getGameMode() == gamemode) {
                                // The console gets the same notices as a player sender would,
                                // including OthersAlreadyGamemode when nothing needs changing.
                                s.sendMessage(Config.getPrefix() + LangFile.getString("OthersAlreadyGamemode").replace("%gamemode%", gamemode.name()));
                            } else {
                                t.setGameMode(gamemode);
                                t.sendMessage(Config.getPrefix() + LangFile.getString("GamemodeChanged").replace("%gamemode%", gamemode.name()));
                                s.sendMessage(Config.getPrefix() + LangFile.getString("OthersGamemodeChanged").replace("%gamemode%", gamemode.name()).replace("%player%", t.getName()));
                            }

                        } else {
                            s.sendMessage(Config.getPrefix() + LangFile.getString("InvalidGamemode"));
                        }
                    } else {
                        s.sendMessage(Config.getPrefix() + LangFile.getString("PlayerNotFound"));
                    }
                } else {
                    s.sendMessage(Config.getPrefix() + usage);
                }
            }
        }
        return true;
    }

    /**
     * Supplies suggestions for the argument currently being typed; args holds every argument so
     * far, with the last one possibly empty.
     */
    @Override
    public List<String> onTabComplete(CommandSender s, Command cmd, String label, String[] args) {
        if(!(Cmd.isEnabled("gamemode"))){
            // Returning null instead of an empty list hands completion back to Bukkit's default
            // handling while the command is disabled.
            return null;
        }else{
            List<String> completions = new ArrayList<String>();
            List<String> p = new ArrayList<String>();
            if (args.length == 1) {
                p.add("survival");
                p.add("creative");
                p.add("adventure");
                p.add("spectator");
                // copyPartialMatches keeps the entries that start with the typed text, ignoring
                // case, so "s" yields survival and spectator. The numbers 0 to 3 are accepted by
                // onCommand but never suggested.
                StringUtil.copyPartialMatches(args[0], p, completions);
            } else if (args.length == 2) {
                // The array is sized from one call to getOnlinePlayers and filled by a second loop
                // over it, then copied into the list so copyPartialMatches can filter the names
                // against args[1].
                String[] playerNames = new String[Bukkit.getOnlinePlayers().size()];
                int i = 0;
                for (Player player : Bukkit.getOnlinePlayers()) {
                    playerNames[i] = player.getName();
                    i++;
                }
                for (String s2 : playerNames) {
                    p.add(s2);
                }
                StringUtil.copyPartialMatches(args[1], p, completions);
            }
            // Sorted alphabetically. With three or more arguments nothing is added to the list, so
            // an empty list is returned.
            Collections.sort(completions);
            return completions;
        }
    }

}
