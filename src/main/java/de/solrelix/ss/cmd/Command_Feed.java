/*
 * Sets a player's food level to 20, the full hunger bar. A player with system.feed can feed
 * themselves with no argument, or feed another online player by naming them. The console has no
 * hunger of its own, so it must name exactly one player. Both the fed player and the sender get a
 * message, with %player% filled by the other side's name. A name that matches no online player
 * gets PlayerNotFound instead.
 */
package de.solrelix.ss.cmd;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_Feed implements CommandExecutor {

    private String usage = LangFile.getString("Usage").replace("%usage%", "/feed <Player>");

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
       if(!(Cmd.isEnabled("feed"))){
           s.sendMessage(Bkkit.cmdNotFound());
       }else {
           if (s instanceof Player) {
               Player p = (Player) s;
               if (p.hasPermission("system.feed")) {
                   if (args.length == 0) {
                       // Only the food level is set here; saturation and health are left as they
                       // are.
                       p.setFoodLevel(20);
                       p.sendMessage(Config.getPrefix() + LangFile.getString("Feeded"));
                   } else if (args.length == 1) {
                       // Bukkit.getPlayer returns null when no online player matches the given
                       // name, which the following check turns into PlayerNotFound.
                       Player t = Bukkit.getPlayer(args[0]);
                       if (t != null) {
                           t.setFoodLevel(20);
                           t.sendMessage(Config.getPrefix() + LangFile.getString("FeededBy").replace("%player%", p.getName()));
                           // t.getName() gives the matched player's own name, which is what the
                           // sender sees rather than the text they typed.
                           p.sendMessage(Config.getPrefix() + LangFile.getString("OtherFeeded").replace("%player%", t.getName()));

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
               // Zero arguments and more than one both fall to the usage line for the console,
               // since there is no self to feed.
               if (args.length == 1) {
                   Player t = Bukkit.getPlayer(args[0]);
                   if (t != null) {
                       t.setFoodLevel(20);
                       // The console has no player name, so the language file's Console text fills
                       // %player% in the target's message.
                       t.sendMessage(Config.getPrefix() + LangFile.getString("FeededBy").replace("%player%", LangFile.getString("Console")));
                       s.sendMessage(Config.getPrefix() + LangFile.getString("OtherFeeded").replace("%player%", t.getName()));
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

}
