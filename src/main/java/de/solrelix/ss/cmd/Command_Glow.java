/*
 * Keeps a per-player Glowing flag in a YAML file named by the player's UUID under
 * ./plugins/ServerSystem/data/glow/, and lets players switch it. onCommand loads that file, writes
 * the new value, and saves it. Only after the save does it call Utility.reloadPlayerData for the
 * player and send the confirmation. The join listener calls loadPlayerGlowData so a file with
 * Glowing false is written for new players and for players whose file is absent. Only players can
 * run the command, and tab completion offers enable and disable.
 */
package de.solrelix.ss.cmd;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;
import de.solrelix.ss.misc.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

public class Command_Glow implements CommandExecutor, TabCompleter, Listener {

    private String usage = LangFile.getString("Usage").replace("%usage%", "/glow <enable/disable>");

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        if(!(Cmd.isEnabled("glow"))){
            s.sendMessage(Bkkit.cmdNotFound());
        }else{
            if (s instanceof Player) {
                Player p = (Player) s;
                // The file is loaded before the permission check on every call. A missing file
                // loads as an empty configuration, where getBoolean("Glowing") returns false, so
                // the flag counts as off.
                File file = new File("./plugins/ServerSystem/data/glow/" + p.getUniqueId() + ".yml");
                YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
                if (p.hasPermission("system.glow")) {
                    // With no argument the flag toggles: true becomes false, and anything else,
                    // including a missing key, becomes true.
                    if (args.length == 0) {
                        if (yfile.getBoolean("Glowing")) {
                            yfile.set("Glowing", false);
                            // A failed save only prints the stack trace; the reload call and the
                            // success message still follow.
                            try {
                                yfile.save(file);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Utility.reloadPlayerData(p);
                            p.sendMessage(Config.getPrefix() + LangFile.getString("GlowDisabled"));
                        } else {
                            yfile.set("Glowing", true);
                            try {
                                yfile.save(file);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Utility.reloadPlayerData(p);
                            p.sendMessage(Config.getPrefix() + LangFile.getString("GlowEnabled"));

                        }
                    } else if (args.length == 1) {
                        // The keywords are compared ignoring case. Asking for the state the flag
                        // already has only sends a notice and writes nothing.
                        if (args[0].equalsIgnoreCase("enable")) {
                            if (yfile.getBoolean("Glowing")) {
                                p.sendMessage(Config.getPrefix() + LangFile.getString("GlowAlreadyEnabled"));
                            } else {
                                yfile.set("Glowing", true);
                                try {
                                    yfile.save(file);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Utility.reloadPlayerData(p);
                                p.sendMessage(Config.getPrefix() + LangFile.getString("GlowEnabled"));
                            }
                        } else if (args[0].equalsIgnoreCase("disable")) {
                            if (!yfile.getBoolean("Glowing")) {
                                p.sendMessage(Config.getPrefix() + LangFile.getString("GlowAlreadyDisabled"));
                            } else {
                                yfile.set("Glowing", false);
                                try {
                                    yfile.save(file);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Utility.reloadPlayerData(p);
                                p.sendMessage(Config.getPrefix() + LangFile.getString("GlowDisabled"));
                            }
                        } else {
                            p.sendMessage(Config.getPrefix() + usage);
                        }
                    } else {
                        p.sendMessage(Config.getPrefix() + usage);
                    }
                } else {
                    p.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
                }
            } else {
                // A non-player sender has no UUID to name a glow file, so it is refused before any
                // file work.
                s.sendMessage(Config.getPrefix() + LangFile.getMustBeAPlayer());
            }
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender s, Command cmd, String label, String[] args) {
        if(!(Cmd.isEnabled("glow"))){
            return null;
        }else{
            List<String> completions = new ArrayList<String>();
            List<String> p = new ArrayList<String>();
            // Only the first argument gets suggestions, filtered by prefix ignoring case; other
            // positions get an empty list rather than null.
            if (args.length == 1) {
                p.add("enable");
                p.add("disable");
                StringUtil.copyPartialMatches(args[0], p, completions);
            }
            Collections.sort(completions);
            return completions;
        }
    }

    /**
     * Runs on each player join and delegates to loadPlayerGlowData, so the glow file is prepared
     * before the player first uses the command.
     */
    @EventHandler
    public void onNoFileJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        loadPlayerGlowData(p);
    }

    /**
     * Public and static, so it can be called without an instance of this listener. For a
     * first-time player, the file is loaded, Glowing false is added as a default, and the file is
     * saved. copyDefaults only fills missing keys, so a flag already stored keeps its value.
     */
    public static void loadPlayerGlowData(Player p) {
        if (!p.hasPlayedBefore()) {
            File file = new File("./plugins/ServerSystem/data/glow/" + p.getUniqueId() + ".yml");
            YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
            yfile.addDefault("Glowing", false);
            yfile.options().copyDefaults(true);
            try {
                yfile.save(file);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
        // This second check covers returning players whose file is absent, and a first save that
        // failed. A returning player with an existing file passes both checks without any write.
        File xFile = new File("./plugins/ServerSystem/data/glow/" + p.getUniqueId() + ".yml");
        if (!xFile.exists()) {
            File file = new File("./plugins/ServerSystem/data/glow/" + p.getUniqueId() + ".yml");
            YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
            yfile.addDefault("Glowing", false);
            yfile.options().copyDefaults(true);
            try {
                yfile.save(file);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
    }

}
