/*
 * Handles the workbench command for players. When the command is switched on in the plugin's
 * command settings and the player holds the workbench permission, calling it with no arguments
 * opens a crafting grid and confirms in chat, while any argument returns the usage text;
 * non-player senders only get the must-be-a-player message.
 */
package de.solrelix.ss.cmd.inv;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_Craft implements CommandExecutor {

    private String usage = LangFile.getString("Usage").replace("%usage%", "/workbench");

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!Cmd.isEnabled("workbench")) {
            sender.sendMessage(Bkkit.cmdNotFound());
            return true;
        }
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("system.workbench")) {
                if (args.length == 0) {
                    // Passing true forces the grid open at the player's own location even though
                    // no crafting table block stands there.
                    player.openWorkbench(player.getLocation(),true);
                    player.sendMessage(Config.getPrefix() + LangFile.getString("WorkbenchOpened"));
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
