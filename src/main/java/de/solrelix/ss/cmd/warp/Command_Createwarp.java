/*
 * Saves the calling player's current position as a named warp, one YAML file per warp under
 * ./plugins/ServerSystem/location/warps. The name is lower-cased and must consist of letters only;
 * an existing file with that name blocks the command, so a warp is never overwritten here. The
 * stored keys World, X, Y, Z, Yaw and Pitch are the ones Command_Warp reads back to teleport.
 */
package de.solrelix.ss.cmd.warp;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Command_Createwarp implements CommandExecutor {

    private String usage = LangFile.getString("Usage").replace("%usage%", "/setwarp <Name>");

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!Cmd.isEnabled("setwarp")) {
            sender.sendMessage(Bkkit.cmdNotFound());
            return true;
        }

        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("system.setwarp")) {
                if (args.length == 1) {
                    // Lower-casing first means "Spawn" and "spawn" map to the same file spawn.yml,
                    // matching the lookup in /warp and /delwarp.
                    String arg = args[0].toLowerCase();
                    // At least one letter and nothing else; "spawn2" or "my_warp" are rejected,
                    // which also keeps dots and path separators out of the file name.
                    if (Pattern.matches("[a-zA-Z]+", arg)) {
                        File xfile = new File("./plugins/ServerSystem/location/warps/" + arg + ".yml");
                        if (!xfile.exists()) {
                            File file = new File("./plugins/ServerSystem/location/warps/" + arg + ".yml");
                            // The file does not exist yet, so this yields an empty configuration
                            // that is filled below and then written.
                            YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);

                            yfile.set("World", player.getLocation().getWorld().getName());
                            yfile.set("X", player.getLocation().getX());
                            yfile.set("Y", player.getLocation().getY());
                            yfile.set("Z", player.getLocation().getZ());
                            // Yaw and Pitch are floats and are saved as given; /warp reads them
                            // back as doubles and narrows them to float.
                            yfile.set("Yaw", player.getLocation().getYaw());
                            yfile.set("Pitch", player.getLocation().getPitch());

                            // A failed save is only printed to the console, and WarpSet is not sent.
                            try {
                                yfile.save(file);
                                player.sendMessage(Config.getPrefix() + LangFile.getString("WarpSet"));
                            } catch (IOException ioException) {
                                ioException.printStackTrace();
                            }
                        } else {
                            player.sendMessage(Config.getPrefix() + LangFile.getString("WarpAlreadyExists"));
                        }
                    } else {
                        player.sendMessage(Config.getPrefix() + LangFile.getString("WarpCanContainOnlyAZ"));
                    }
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
}
