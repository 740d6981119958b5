/*
 * Clears rain and thunder in the world the calling player stands in. Only players with system.sun
 * may use it, and only with no arguments; any argument, as in "/sun now", shows the usage line
 * instead.
 */
package de.solrelix.ss.cmd.time;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_Sun implements CommandExecutor {

    private String usage = LangFile.getString("Usage").replace("%usage%", "/sun");

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!Cmd.isEnabled("sun")) {
            sender.sendMessage(Bkkit.cmdNotFound());
            return true;
        }

        // Console senders are refused because the world to change is taken from the player.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("system.sun")) {
                if (args.length == 0) {
                    World world = player.getWorld();
                    // Thunder and storm are separate world flags, so both are cleared to leave
                    // neither rain nor thunder.
                    world.setThundering(false);
                    world.setStorm(false);
                    player.sendMessage(Config.getPrefix() + LangFile.getString("WeatherSetSun"));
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
