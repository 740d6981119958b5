/*
 * Registers /night as a thin wrapper over the shared time logic in Command_Day, passing 13000 as
 * the tick value, NightTime as the message key and its own usage text; tab completion offers world
 * names the same way.
 */
package de.solrelix.ss.cmd.time;

import de.solrelix.ss.Config.LangFile;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class Command_Night implements CommandExecutor, TabCompleter {

    private String usage = LangFile.getString("Usage").replace("%usage%", "/night <World>");

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return Command_Day.setTime(sender, args, "night", 13000, "NightTime", usage);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        return Command_Day.completeWorlds("night", args);
    }
}
