/*
 * Puts the item from the player's main hand into their helmet slot when the hat command is enabled
 * and the player has system.hat. A hat is only given to a player with no arguments, a non-air item
 * in hand and an empty helmet slot; otherwise the player receives NoItemInHand, TakeHelmetOff, the
 * usage or a permission message, and non-players are told they must be a player. A single item is
 * moved whole, while a larger stack gives up one item to the helmet and keeps the rest in hand.
 * The confirmation names the item by its display name when it has one, otherwise by its material
 * name.
 */
package de.solrelix.ss.cmd;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Command_Hat implements CommandExecutor {

    /**
     * Resolved once at construction from the Usage string, with /hat as the only accepted form.
     */
    private String usage = LangFile.getString("Usage").replace("%usage%", "/hat");

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (Cmd.isEnabled("hat")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (player.hasPermission("system.hat")) {
                    if (args.length == 0) {
                        // An empty hand reads as Material.AIR and is turned away with
                        // NoItemInHand.
                        if (!(player.getInventory().getItemInMainHand().getType() == Material.AIR)) {
                            ItemStack targetItem = player.getInventory().getItemInMainHand();
                            // A null helmet means the head slot is empty; if anything is worn
                            // there, neither this branch nor the stack branch matches and the
                            // player is told TakeHelmetOff.
                            if (player.getInventory().getItemInMainHand().getAmount() == 1
                                    && player.getInventory().getHelmet() == null) {
                                // targetItem still refers to the stack after the hand is cleared,
                                // so that same item is then placed in the helmet slot.
                                player.getInventory().setItemInMainHand(null);
                                player.getInventory().setHelmet(targetItem);
                                // The message prefers a custom display name and falls back to the
                                // material's enum name, such as DIAMOND_BLOCK.
                                if (targetItem.getItemMeta() != null) {
                                    if (targetItem.getItemMeta().hasDisplayName()) {
                                        player.sendMessage(Config.getPrefix()
                                                + LangFile.getString("HatSet").replace("%item%",
                                                targetItem.getItemMeta().getDisplayName()));
                                    } else {
                                        player.sendMessage(Config.getPrefix()
                                                + LangFile.getString("HatSet").replace("%item%",
                                                targetItem.getType().name()));
                                    }
                                } else {
                                    player.sendMessage(Config.getPrefix() + LangFile.getString("HatSet")
                                            .replace("%item%", targetItem.getType().name()));
                                }
                            } else if (player.getInventory().getItemInMainHand().getAmount() > 1
                                    && player.getInventory().getHelmet() == null) {
                                // With a stack of 5 the hand is cut to 4, and the helmet gets a
                                // clone set to amount 1, so the worn item and the held stack stay
                                // separate objects.
                                player.getInventory().getItemInMainHand().setAmount(
                                        player.getInventory().getItemInMainHand().getAmount() - 1);
                                // The helmet slot receives one item of the stack.
                                ItemStack hat = targetItem.clone();
                                hat.setAmount(1);
                                player.getInventory().setHelmet(hat);
                                if (targetItem.getItemMeta() != null) {
                                    if (targetItem.getItemMeta().hasDisplayName()) {
                                        player.sendMessage(Config.getPrefix()
                                                + LangFile.getString("HatSet").replace("%item%",
                                                targetItem.getItemMeta().getDisplayName()));
                                    } else {
                                        player.sendMessage(Config.getPrefix()
                                                + LangFile.getString("HatSet").replace("%item%",
                                                targetItem.getType().toString()));
                                    }
                                } else {
                                    player.sendMessage(Config.getPrefix() + LangFile.getString("HatSet")
                                            .replace("%item%", targetItem.getType().toString()));
                                }
                            } else {
                                player.sendMessage(Config.getPrefix() + LangFile.getString("TakeHelmetOff"));
                            }
                        } else {
                            player.sendMessage(Config.getPrefix() + LangFile.getString("NoItemInHand"));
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
}
