/*
 * Lets a player open their own ender chest or, by naming an online player, someone else's, and
 * stops viewers without the admin permission from changing what they see. For another player's
 * chest, the command puts such a viewer on a shared static list before opening it. The click
 * listener then cancels every inventory click from a listed player, and the close listener takes
 * them off the list again. The list only shrinks through that close listener, so clicks stay
 * blocked for a listed player until one of their inventories closes.
 */
package de.solrelix.ss.cmd.inv;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class Command_Enderchest implements CommandExecutor, Listener {

    Player targetPlayer = null;
    Player triggerPlayer = null;
    private String usage = LangFile.getString("Usage").replace("%usage%", "/enderchest <Spieler>");
    // Players currently viewing another player's ender chest without edit rights
    public static List<Player> readOnlyViewers = new ArrayList<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!Cmd.isEnabled("enderchest")) {
            sender.sendMessage(Bkkit.cmdNotFound());
            return true;
        }
        if (sender instanceof Player) {
            Player player = (Player) sender;
            triggerPlayer = player;
            if (player.hasPermission("system.enderchest")) {
                if (args.length == 0) {
                    // The own-chest path never touches the list, so the player may move items
                    // freely.
                    player.openInventory(player.getEnderChest());
                    player.sendMessage(Config.getPrefix() + LangFile.getString("OwnEnderchestOpened"));
                } else if (args.length == 1) {
                    // Resolves the name against online players only; an offline or unknown name
                    // ends in the not-found message, and typing one's own name opens one's own
                    // chest through this read-only path.
                    Player target = Bukkit.getPlayer(args[0]);
                    if (target != null) {
                        // Holders of the admin permission are left off the list, which is what
                        // lets their clicks through in the target's chest.
                        if (player.hasPermission("system.enderchest.admin")) {
                        } else {
                            readOnlyViewers.add(player);
                        }
                        targetPlayer = target;
                        player.openInventory(target.getEnderChest());
                        player.sendMessage(Config.getPrefix() + LangFile.getString("OthersEnderchestOpened").replace("%player%", target.getName()));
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
            sender.sendMessage(Config.getPrefix() + LangFile.getMustBeAPlayer());
        }
        return true;
    }

    @EventHandler
    public void onClickEvent(InventoryClickEvent event) {
        Player p = (Player) event.getWhoClicked();
        // Every click is cancelled while the player is listed, not only clicks inside the borrowed
        // chest, so their own inventory below it is frozen too.
        if (readOnlyViewers.contains(p)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        Player p = (Player) event.getPlayer();
        if (readOnlyViewers.contains(p)) {
            // The list matches players with equals, and remove drops one entry per close event.
            readOnlyViewers.remove(p);
        }
    }
}
