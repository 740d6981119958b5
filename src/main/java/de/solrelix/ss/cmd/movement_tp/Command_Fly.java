/*
 * Turns flight on and off for the sender or a named online player, and keeps each player's flight
 * flag and speed in a YAML file named after their UUID under the plugin's fly data folder. Every
 * static helper opens that file fresh from disk, reads or changes one key and saves it, so no
 * state is held in memory and the file is what canFly consults. The join listener makes sure the
 * file exists with AllowFly false and FlySpeed 0.1 before the command or the flyspeed command read
 * it. enableFly and disableFly also set the live allow-flight flag, while setFlySpeed only writes
 * the file.
 */
package de.solrelix.ss.cmd.movement_tp;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.util.StringUtil;

public class Command_Fly implements CommandExecutor, TabCompleter, Listener {

    private String usage = LangFile.getString("Usage").replace("%usage%", "/fly <enable/disable> <Player>");

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!Cmd.isEnabled("fly")) {
            sender.sendMessage(Bkkit.cmdNotFound());
            return true;
        }
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("system.fly")) {
                // With no arguments the command toggles, and the stored AllowFly value, not the
                // player's current in-game flag, decides which way.
                if (args.length == 0) {
                    if (canFly(player)) {
                        disableFly(player);
                        player.sendMessage(Config.getPrefix() + LangFile.getString("FlyDisabled"));
                    } else {
                        enableFly(player);
                        player.sendMessage(Config.getPrefix() + LangFile.getString("FlyEnabled"));
                    }
                } else if (args.length == 1) {
                    // Keywords are matched ignoring case, so ENABLE and Disable also work.
                    if (args[0].equalsIgnoreCase("enable")) {
                        if (canFly(player)) {
                            player.sendMessage(Config.getPrefix() + LangFile.getString("FlyAlreadyEnabled"));
                        } else {
                            enableFly(player);
                            player.sendMessage(Config.getPrefix() + LangFile.getString("FlyEnabled"));
                        }
                    } else if (args[0].equalsIgnoreCase("disable")) {
                        if (canFly(player)) {
                            disableFly(player);
                            player.sendMessage(Config.getPrefix() + LangFile.getString("FlyDisabled"));
                        } else {
                            player.sendMessage(Config.getPrefix() + LangFile.getString("FlyAlreadyDisabled"));
                        }
                    } else {
                        player.sendMessage(Config.getPrefix() + usage);
                    }
                } else if (args.length == 2) {
                    // The target is looked up before the keyword is checked, so an unknown name
                    // yields the not-found message even when the first word is neither keyword.
                    Player target = Bukkit.getPlayer(args[1]);
                    if (target != null) {
                        if (args[0].equalsIgnoreCase("enable")) {
                            if (canFly(target)) {
                                player.sendMessage(Config.getPrefix() + LangFile.getString("OthersFlyAlreadyEnabled").replace("%player%", target.getName()));
                            } else {
                                enableFly(target);
                                player.sendMessage(Config.getPrefix() + LangFile.getString("OthersFlyEnabled").replace("%player%", target.getName()));
                                // Both sides are told: the sender gets the target's name and the
                                // target gets the sender's.
                                target.sendMessage(Config.getPrefix() + LangFile.getString("FlyEnabledBy").replace("%player%", player.getName()));
                            }

                        } else if (args[0].equalsIgnoreCase("disable")) {
                            if (!canFly(target)) {
                                player.sendMessage(Config.getPrefix() + LangFile.getString("OthersFlyAlreadyDisabled").replace("%player%", target.getName()));
                            } else {
                                disableFly(target);
                                player.sendMessage(Config.getPrefix() + LangFile.getString("OthersFlyDisabled").replace("%player%", target.getName()));
                                target.sendMessage(Config.getPrefix() + LangFile.getString("FlyDisabledBy").replace("%player%", player.getName()));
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
        }
        // Non-player senders reach this point with no reply at all.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (!Cmd.isEnabled("fly")) {
            return null;
        }
        List<String> completions = new ArrayList<>();
        List<String> commands = new ArrayList<>();
        // The first argument completes to the two keywords and the second to online player names;
        // any other position gets an empty list.
        if (args.length == 1) {
            commands.add("enable");
            commands.add("disable");
            StringUtil.copyPartialMatches(args[0], commands, completions);
        } else if (args.length == 2) {
            final String[] playerNames = new String[Bukkit.getOnlinePlayers().size()];
            int count = 0;
            for (Player p : Bukkit.getOnlinePlayers()) {
                playerNames[count] = p.getName();
                count++;
            }
            for (final String s : playerNames) {
                commands.add(s);
            }
            StringUtil.copyPartialMatches(args[1], commands, completions);
        }
        Collections.sort(completions);
        return completions;
    }

    @EventHandler
    public void onJoinNoFileFound(final PlayerJoinEvent event) {
        final Player player = event.getPlayer();
        // Runs on every join so that a data file is in place before canFly or getFlySpeed read it.
        loadPlayerFlyData(player);
    }

    public static void loadPlayerFlyData(final Player player) {
        // First-time players always get their file written, and copyDefaults fills in only keys
        // that are not already present, so existing values survive.
        if (!player.hasPlayedBefore()) {
            final File file = new File("./plugins/ServerSystem/data/fly/" + player.getUniqueId() + ".yml");
            final YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
            yfile.addDefault("AllowFly", false);
            yfile.addDefault("FlySpeed", 0.1);
            yfile.options().copyDefaults(true);
            try {
                yfile.save(file);
            } catch (final IOException ioException) {
                ioException.printStackTrace();
            }
        }
        final File xfile = new File("./plugins/ServerSystem/data/fly/" + player.getUniqueId() + ".yml");
        // Returning players whose file is missing get the same defaults; for a first-time player
        // whose save above succeeded, this block is skipped because the file now exists.
        if (!xfile.exists()) {
            final File file = new File("./plugins/ServerSystem/data/fly/" + player.getUniqueId() + ".yml");
            final YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
            yfile.addDefault("AllowFly", false);
            yfile.addDefault("FlySpeed", 0.1);
            yfile.options().copyDefaults(true);
            try {
                yfile.save(file);
            } catch (final IOException ioException) {
                ioException.printStackTrace();
            }
        }
    }

    public static boolean canFly(final Player player) {
        // A missing file or key reads as false, so a player without data counts as not allowed to
        // fly.
        final File file = new File("./plugins/ServerSystem/data/fly/" + player.getUniqueId() + ".yml");
        final YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getBoolean("AllowFly");
    }

    public static int flySpeed(final Player player) {
        final File file = new File("./plugins/ServerSystem/data/fly/" + player.getUniqueId() + ".yml");
        final YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        // getInt truncates the stored double, so the 0.1 default and every speed below 1.0 read as
        // 0, and only 1.0 reads as 1; getFlySpeed returns the exact value.
        return yfile.getInt("FlySpeed");
    }

    public static void disableFly(final Player player) {
        final File file = new File("./plugins/ServerSystem/data/fly/" + player.getUniqueId() + ".yml");
        final YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        yfile.set("AllowFly", false);
        // The live flag changes before the save, so if saving throws, the player loses flight
        // while the file keeps the old value that canFly reports.
        player.setAllowFlight(false);
        try {
            yfile.save(file);
        } catch (final IOException ioException) {
            ioException.printStackTrace();
        }
    }

    public static void enableFly(final Player player) {
        final File file = new File("./plugins/ServerSystem/data/fly/" + player.getUniqueId() + ".yml");
        final YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        // Sets the stored value and the live flag together, which keeps canFly and the in-game
        // state in step when the save succeeds.
        yfile.set("AllowFly", true);
        player.setAllowFlight(true);
        try {
            yfile.save(file);
        } catch (final IOException ioException) {
            ioException.printStackTrace();
        }
    }

    public static void setFlySpeed(final Player player, final double speed) {
        final File file = new File("./plugins/ServerSystem/data/fly/" + player.getUniqueId() + ".yml");
        final YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        // Only the file changes; the caller has to apply the speed to the player itself, as the
        // flyspeed command does.
        yfile.set("FlySpeed", speed);
        try {
            yfile.save(file);
        } catch (final IOException ioException) {
            ioException.printStackTrace();
        }
    }

    /**
     * Reads the stored speed as the double it is saved as.
     */
    public static double getFlySpeed(final Player player) {
        final File file = new File("./plugins/ServerSystem/data/fly/" + player.getUniqueId() + ".yml");
        final YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        // A missing file or key gives 0.0, which equals none of the flyspeed command's levels.
        return yfile.getDouble("FlySpeed");
    }
}
