/*
 * Restores a player's health to their maximum, either the caller's own with no argument or a named
 * online player's with one argument. Players need system.heal. Other senders skip that check and
 * may only heal a named player, and the target is then shown the language's Console string as the
 * healer. When someone else is healed, the healed player and the caller each get a message naming
 * the other.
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

public class Command_Heal implements CommandExecutor {

    /**
     * Resolved once when the executor is constructed, with /heal <Player> filled into the Usage
     * text.
     */
    private String usage = LangFile.getString("Usage").replace("%usage%", "/heal <Player>");

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (Cmd.isEnabled("heal")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (player.hasPermission("system.heal")) {
                    if (args.length == 0) {
                        // getMaxHealth is deprecated in Bukkit, hence the suppression; it returns
                        // the health ceiling, so setting health to it fills the bar completely.
                        @SuppressWarnings("deprecation")
                        double maxHealth = player.getMaxHealth();
                        player.setHealth(maxHealth);
                        player.sendMessage(Config.getPrefix() + LangFile.getString("Healed"));
                    } else if (args.length == 1) {
                        // A null from getPlayer means no online player matched the name, which is
                        // reported as PlayerNotFound and no one is healed.
                        Player target = Bukkit.getPlayer(args[0]);
                        if (target != null) {
                            @SuppressWarnings("deprecation")
                            double maxHealth = target.getMaxHealth();
                            target.setHealth(maxHealth);
                            target.sendMessage(Config.getPrefix()
                                    + LangFile.getString("HealedBy").replace("%player%", player.getName()));
                            player.sendMessage(Config.getPrefix() + LangFile.getString("OtherHealed")
                                    .replace("%player%", target.getName()));
                        } else {
                            player.sendMessage(Config.getPrefix() + LangFile.getString("PlayerNotFound"));
                        }
                    } else {
                        player.sendMessage(Config.getPrefix() + usage);
                    }
                } else {
                    player.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
                }
            } else {
                // A non-player sender must give exactly one name; any other argument count prints
                // the usage.
                if (args.length == 1) {
                    Player target = Bukkit.getPlayer(args[0]);
                    if (target != null) {
                        @SuppressWarnings("deprecation")
                        double maxHealth = target.getMaxHealth();
                        target.setHealth(maxHealth);
                        target.sendMessage(Config.getPrefix() + LangFile.getString("HealedBy")
                                .replace("%player%", LangFile.getString("Console")));
                        sender.sendMessage(Config.getPrefix() + LangFile.getString("OtherHealed")
                                .replace("%player%", target.getName()));
                    } else {
                        sender.sendMessage(Config.getPrefix() + LangFile.getString("PlayerNotFound"));
                    }
                } else {
                    sender.sendMessage(Config.getPrefix() + usage);
                }
            }
        } else {
            sender.sendMessage(Bkkit.cmdNotFound());
        }
        return true;
    }
}
