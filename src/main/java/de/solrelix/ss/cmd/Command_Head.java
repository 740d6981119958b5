/*
 * Gives a player a player-head item labelled with the name they typed, and suggests online player
 * names while they type it. The command must be enabled and the sender must be a player with
 * system.head who gives exactly one argument. The head is added only when the inventory reports a
 * free slot; otherwise InventoryFull is sent. Tab completion offers only online names.
 */
package de.solrelix.ss.cmd;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.util.StringUtil;

public class Command_Head implements CommandExecutor, TabCompleter {

    private String usage = LangFile.getString("Usage").replace("%usage%", "/head <Player>");

    private static HashMap<UUID, Long> cooldown = new HashMap<UUID, Long>();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (Cmd.isEnabled("head")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (player.hasPermission("system.head")) {
                    if (args.length == 1) {
                        // The argument is used exactly as typed, so it need not belong to an
                        // online player; it becomes both the skull owner and part of the display
                        // name.
                        String skullOwner = args[0];
                        ItemStack is = new ItemStack(Material.PLAYER_HEAD, 1);
                        // getItemMeta hands back a copy, so the owner and name only take effect
                        // once setItemMeta writes the meta back onto the stack.
                        SkullMeta sm = (SkullMeta) is.getItemMeta();
                        sm.setOwner(skullOwner);
                        // § starts a Minecraft formatting code that colours the display name.
                        sm.setDisplayName("§6" + skullOwner + "'s Head!");
                        is.setItemMeta(sm);
                        // firstEmpty returns -1 when no storage slot is free; checking it first
                        // means addItem is only called when an empty slot exists for the head.
                        if (player.getInventory().firstEmpty() != -1) {
                            player.getInventory().addItem(is);
                            player.sendMessage(
                                    Config.getPrefix() + LangFile.getString("SkullReceived")
                                            .replace("%player%", skullOwner));
                        } else {
                            player.sendMessage(Config.getPrefix() + LangFile.getString("InventoryFull"));
                        }
                    } else {
                        player.sendMessage(Config.getPrefix() + usage);
                    }
                } else {
                    player.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
                }
            } else {
                sender.sendMessage(Config.getPrefix() + LangFile
                        .getMustBeAPlayer());
            }
        } else {
            sender.sendMessage(Bkkit.cmdNotFound());
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        if (Cmd.isEnabled("head")) {
            List<String> completions = new ArrayList<>();
            List<String> commands = new ArrayList<>();
            if (args.length == 1) {
                // Suggestions are the online player names that start with the typed text, case
                // ignored, sorted alphabetically; beyond the first argument the list is empty.
                String[] playerNames = new String[Bukkit.getOnlinePlayers().size()];
                int count = 0;
                for (Player p : Bukkit.getOnlinePlayers()) {
                    playerNames[count] = p.getName();
                    count++;
                }
                for (String name : playerNames) {
                    commands.add(name);
                }
                StringUtil.copyPartialMatches(args[0], commands, completions);
            }
            Collections.sort(completions);
            return completions;
        } else {
            return null;
        }
    }
}
