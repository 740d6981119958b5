/*
 * Teleports the calling player to a warp saved by Command_Createwarp and completes warp names from
 * the warps folder. The name is lower-cased and checked for letters only and an existing file.
 * Only then is the per-warp permission system.warp.<name> tested, so a missing warp is reported
 * before a permission failure. The world name stored in the file is looked up among loaded worlds,
 * and the player is teleported only when it is found.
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

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class Command_Warp implements CommandExecutor, TabCompleter {

    private String usage = LangFile.getString("Usage").replace("%usage%", "/warp <Warp>");

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!Cmd.isEnabled("warp")) {
            sender.sendMessage(Bkkit.cmdNotFound());
            return true;
        }

        if (sender instanceof Player) {
            Player player = (Player) sender;
            // There is no general permission check here, unlike the other warp commands; access is
            // decided per warp further down.
            if (args.length == 1) {
                String arg = args[0].toLowerCase();
                File xfile = new File("./plugins/ServerSystem/location/warps/" + arg + ".yml");
                if (Pattern.matches("[a-zA-Z]+", arg) && xfile.exists()) {
                    // The permission node uses the lower-cased name, e.g. "/warp Spawn" needs
                    // system.warp.spawn.
                    if (player.hasPermission("system.warp." + arg)) {
                        File file = new File("./plugins/ServerSystem/location/warps/" + arg + ".yml");
                        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);

                        // Bukkit.getWorld returns null when no loaded world has the stored name,
                        // and that case leads to InvalidWarpCoords below.
                        World world = Bukkit.getWorld(yfile.getString("World"));
                        double X = yfile.getDouble("X");
                        double Y = yfile.getDouble("Y");
                        double Z = yfile.getDouble("Z");
                        // Yaw and pitch are read as double and narrowed to float, the type
                        // Location takes for them.
                        float yaw = (float) yfile.getDouble("Yaw");
                        float pitch = (float) yfile.getDouble("Pitch");

                        Location loc = new Location(world, X, Y, Z, yaw, pitch);

                        if (world != null && loc != null) {
                            player.teleport(loc);
                            // %warp% is filled with the lower-cased name, not the text as typed.
                            player.sendMessage(Config.getPrefix() + LangFile.getString("TeleportetToWarp").replace("%warp%", arg));
                        } else {
                            player.sendMessage(Config.getPrefix() + LangFile.getString("InvalidWarpCoords"));
                        }

                        } else {
                            player.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
                        }
                    } else {
                        player.sendMessage(Config.getPrefix() + LangFile.getString("WarpIsNotExisting"));
                    }
            } else {
                player.sendMessage(Config.getPrefix() + usage);
            }
        } else {
            sender.sendMessage(Config.getPrefix() + LangFile.getMustBeAPlayer());
        }

        return true;
    }


    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // A disabled command returns null, which lets Bukkit suggest online player names instead.
        if (!Cmd.isEnabled("warp")) {
            return null;
        }

        final List<String> completions = new ArrayList<>();
        final List<String> commands = new ArrayList<>();

        if (args.length == 1) {
            // Lists the same folder Command_Createwarp writes to, offering each file name without
            // its ".yml" ending.
            for (final File file : new File("./plugins/ServerSystem/location/warps").listFiles()) {
                if (file.isFile()) {
                    commands.add(file.getName().replace(".yml", ""));
                }
            }
            StringUtil.copyPartialMatches(args[0], commands, completions);
        }

        Collections.sort(completions);
        return completions;
    }
}
