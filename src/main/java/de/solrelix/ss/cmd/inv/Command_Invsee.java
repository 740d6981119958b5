/*
 * Opens another online player's inventory for a viewer holding the invsee permission and blocks
 * all edits for viewers without the admin permission. Such viewers go onto a shared static list
 * just before the inventory opens. The click listener cancels clicks from anyone on the list, and
 * the close listener removes them from it. Tab completion offers online player names for the
 * single argument. This list is separate from the ender chest command's list of the same name.
 */
package de.solrelix.ss.cmd.inv;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.util.StringUtil;

public class Command_Invsee implements CommandExecutor, TabCompleter, Listener {

    Player targetPlayer = null;
    Player triggerPlayer = null;
    private String usage = LangFile.getString("Usage").replace("%usage%", "/invsee <Player>");
    // Players currently viewing another player's inventory without edit rights
    public static List<Player> readOnlyViewers = new ArrayList<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!Cmd.isEnabled("invsee")) {
            sender.sendMessage(Bkkit.cmdNotFound());
            return true;
        }
        if (sender instanceof Player) {
            Player player = (Player) sender;
            triggerPlayer = player;
            if (player.hasPermission("system.invsee")) {
                // Exactly one argument is required; no arguments or more than one both fall back
                // to the usage text.
                if (args.length == 1) {
                    Player target = Bukkit.getPlayer(args[0]);
                    if (target != null) {
                        // Comparing object references works because the lookup returns the live
                        // player object, so naming yourself is refused before any list entry is
                        // made or any inventory opens.
                        if (target == player) {
                            player.sendMessage(Config.getPrefix() + LangFile.getString("CannotOpenSelfInventory"));
                            return true;
                        }
                        // Admins are not listed, so their clicks reach the target's inventory and
                        // can move items.
                        if (player.hasPermission("system.invsee.admin")) {
                        } else {
                            readOnlyViewers.add(player);
                        }
                        targetPlayer = target;
                        player.openInventory(target.getInventory());
                        player.sendMessage(Config.getPrefix() + LangFile.getString("InventoryOpened").replace("%player%", target.getName()));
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

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (!Cmd.isEnabled("invsee")) {
            // Returning null rather than an empty list hands completion back to Bukkit's default
            // behaviour.
            return null;
        }
        List<String> completions = new ArrayList<>();
        List<String> commands = new ArrayList<>();
        if (args.length == 1) {
            // Names are copied into an array sized by the online count, then into the candidate
            // list that the filter reads.
            final String[] playerNames = new String[Bukkit.getOnlinePlayers().size()];
            int count = 0;
            for (Player p : Bukkit.getOnlinePlayers()) {
                playerNames[count] = p.getName();
                count++;
            }
            for (final String s : playerNames) {
                commands.add(s);
            }
            // Keeps only the names that start with the typed text, ignoring case.
            StringUtil.copyPartialMatches(args[0], commands, completions);
        }
        // Natural String order puts capitals first: typing st with Steve, stan and Alex online
        // yields Steve, then stan.
        Collections.sort(completions);
        return completions;
    }

    @EventHandler
    public void onClickEvent(InventoryClickEvent event) {
        Player p = (Player) event.getWhoClicked();
        // Cancels every click while the player is listed, not only clicks in the viewed inventory.
        if (readOnlyViewers.contains(p)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        Player p = (Player) event.getPlayer();
        if (readOnlyViewers.contains(p)) {
            readOnlyViewers.remove(p);
        }
    }
}
