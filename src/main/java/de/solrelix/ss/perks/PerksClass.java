/*
 * Lets each player switch eight numbered perks on and off from a 54-slot chest menu. Each perk's
 * state is stored as a boolean PerkN in a YAML file named after the player's UUID under
 * ./plugins/ServerSystem/data/perks. The join listener writes that file with all eight flags
 * false, the command handler reads it to draw the menu, and the click listener flips one flag,
 * redraws that toggle slot and saves the file. Menu items are recognised only by the localized
 * name on their meta, such as PerkActivated3 or PerksToggleNoPermission, so the item builders and
 * the click handler must use the same strings. The menu itself is recognised by the title from
 * PerksConf.getInvTitle(), which both handlers read.
 */
package de.solrelix.ss.perks;

import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;
import de.solrelix.ss.Config.PerksConf;
import de.solrelix.ss.misc.Utility;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Serves as both the command executor and an event listener, and keeps no per-player state in
 * memory: every handler reloads the player's YAML file from disk before using it.
 */
public class PerksClass implements CommandExecutor, Listener {

    /**
     * Holds the Usage language string with %usage% replaced by /perks. It is read once, when the
     * instance is constructed, so a later change to the language file does not reach it.
     */
    private String usage = LangFile.getString("Usage").replace("%usage%", "/perks");

    /**
     * Always returns true, so Bukkit never prints the command's usage text. That holds even when a
     * non-player sends the command or the feature is switched off.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Only players get the menu, and only while "Perks" is enabled in the config. In every
        // other case the method does nothing.
        if (sender instanceof Player && Config.getBoolean("Perks")) {
            Player player = (Player)sender;
            // The path is relative to the server's working directory and must match the one built
            // in the two listeners below. For a missing file, loadConfiguration gives an empty
            // configuration, so every getBoolean below reads false and all permitted toggles show
            // as deactivated.
            File file = new File("./plugins/ServerSystem/data/perks/" + player.getUniqueId() + ".yml");
            YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
            // Creates a six-row inventory with no owner. Its title is also how
            // onPerksInventoryClick recognises this menu, so both places must keep producing the
            // same string.
            Inventory inventory = Bukkit.createInventory(null, 54, PerksConf.getInvTitle());

            // Every slot is filled first. The toggle and icon items set below overwrite the filler
            // in their own slots, and any slot the config does not name keeps a placeholder.
            for (int slot = 0; slot < inventory.getSize(); slot++) {
                inventory.setItem(slot, placeholder());
            }

            // Each of the eight blocks below chooses one of three toggle items. The no-permission
            // item is used when the player lacks perk.N; otherwise the activated or deactivated
            // item is chosen by the PerkN flag. Example: a player who holds perk.3 and whose file
            // has Perk3: true gets activatedDye("3") at Perk3ToggleSlot, with localized name
            // PerkActivated3.
            if (player.hasPermission("perk.1")) {
                if (yfile.getBoolean("Perk1")) {
                    inventory.setItem(PerksConf.getToggleSlot("Perk1ToggleSlot"), activatedDye("1"));
                } else {
                    inventory.setItem(PerksConf.getToggleSlot("Perk1ToggleSlot"), deactivatedDye("1"));
                }
            } else {
                inventory.setItem(PerksConf.getToggleSlot("Perk1ToggleSlot"), noPermDye());
            }

            if (player.hasPermission("perk.2")) {
                if (yfile.getBoolean("Perk2")) {
                    inventory.setItem(PerksConf.getToggleSlot("Perk2ToggleSlot"), activatedDye("2"));
                } else {
                    inventory.setItem(PerksConf.getToggleSlot("Perk2ToggleSlot"), deactivatedDye("2"));
                }
            } else {
                inventory.setItem(PerksConf.getToggleSlot("Perk2ToggleSlot"), noPermDye());
            }

            if (player.hasPermission("perk.3")) {
                if (yfile.getBoolean("Perk3")) {
                    inventory.setItem(PerksConf.getToggleSlot("Perk3ToggleSlot"), activatedDye("3"));
                } else {
                    inventory.setItem(PerksConf.getToggleSlot("Perk3ToggleSlot"), deactivatedDye("3"));
                }
            } else {
                inventory.setItem(PerksConf.getToggleSlot("Perk3ToggleSlot"), noPermDye());
            }

            if (player.hasPermission("perk.4")) {
                if (yfile.getBoolean("Perk4")) {
                    inventory.setItem(PerksConf.getToggleSlot("Perk4ToggleSlot"), activatedDye("4"));
                } else {
                    inventory.setItem(PerksConf.getToggleSlot("Perk4ToggleSlot"), deactivatedDye("4"));
                }
            } else {
                inventory.setItem(PerksConf.getToggleSlot("Perk4ToggleSlot"), noPermDye());
            }

            if (player.hasPermission("perk.5")) {
                if (yfile.getBoolean("Perk5")) {
                    inventory.setItem(PerksConf.getToggleSlot("Perk5ToggleSlot"), activatedDye("5"));
                } else {
                    inventory.setItem(PerksConf.getToggleSlot("Perk5ToggleSlot"), deactivatedDye("5"));
                }
            } else {
                inventory.setItem(PerksConf.getToggleSlot("Perk5ToggleSlot"), noPermDye());
            }

            if (player.hasPermission("perk.6")) {
                if (yfile.getBoolean("Perk6")) {
                    inventory.setItem(PerksConf.getToggleSlot("Perk6ToggleSlot"), activatedDye("6"));
                } else {
                    inventory.setItem(PerksConf.getToggleSlot("Perk6ToggleSlot"), deactivatedDye("6"));
                }
            } else {
                inventory.setItem(PerksConf.getToggleSlot("Perk6ToggleSlot"), noPermDye());
            }

            if (player.hasPermission("perk.7")) {
                if (yfile.getBoolean("Perk7")) {
                    inventory.setItem(PerksConf.getToggleSlot("Perk7ToggleSlot"), activatedDye("7"));
                } else {
                    inventory.setItem(PerksConf.getToggleSlot("Perk7ToggleSlot"), deactivatedDye("7"));
                }
            } else {
                inventory.setItem(PerksConf.getToggleSlot("Perk7ToggleSlot"), noPermDye());
            }

            if (player.hasPermission("perk.8")) {
                if (yfile.getBoolean("Perk8")) {
                    inventory.setItem(PerksConf.getToggleSlot("Perk8ToggleSlot"), activatedDye("8"));
                } else {
                    inventory.setItem(PerksConf.getToggleSlot("Perk8ToggleSlot"), deactivatedDye("8"));
                }
            } else {
                inventory.setItem(PerksConf.getToggleSlot("Perk8ToggleSlot"), noPermDye());
            }

            // Perk icons are placed after the toggles. If the config gives a perk slot and a
            // toggle slot the same index, the icon is the one that stays.
            inventory.setItem(PerksConf.getSlot("Perk1Slot"), perkSlot1());
            inventory.setItem(PerksConf.getSlot("Perk2Slot"), perkSlot2());
            inventory.setItem(PerksConf.getSlot("Perk3Slot"), perkSlot3());
            inventory.setItem(PerksConf.getSlot("Perk4Slot"), perkSlot4());
            inventory.setItem(PerksConf.getSlot("Perk5Slot"), perkSlot5());
            inventory.setItem(PerksConf.getSlot("Perk6Slot"), perkSlot6());
            inventory.setItem(PerksConf.getSlot("Perk7Slot"), perkSlot7());
            inventory.setItem(PerksConf.getSlot("Perk8Slot"), perkSlot8());

            // The confirmation message is sent only after the menu is open, and only on the path
            // where the feature is enabled and the sender is a player.
            player.openInventory(inventory);
            player.sendMessage(Config.getPrefix() + LangFile.getString("PerksInventoryOpened"));
        }
        return true;
    }

    /**
     * Makes sure the player's perk file exists, with all eight flags stored as false. The first
     * block runs only for players who have never joined before. The second runs for any player
     * whose file is missing, which also covers returning players who have no file yet.
     */
    @EventHandler
    public void onJoinCreateFile(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // For a first join this resets the eight flags to false even if a file is already at that
        // path. Any other keys already in the file are kept, because the file is loaded before the
        // eight flags are set.
        if (!player.hasPlayedBefore()) {
            File file = new File("./plugins/ServerSystem/data/perks/" + player.getUniqueId() + ".yml");
            YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
            yfile.set("Perk1", false);
            yfile.set("Perk2", false);
            yfile.set("Perk3", false);
            yfile.set("Perk4", false);
            yfile.set("Perk5", false);
            yfile.set("Perk6", false);
            yfile.set("Perk7", false);
            yfile.set("Perk8", false);
            // A failed save only prints the stack trace and the join goes on. Because the file
            // then still does not exist, the second block below tries again.
            try {
                yfile.save(file);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }

        // For a first-time player whose save succeeded, the file now exists and the block below is
        // skipped. The block does the work mainly for players who joined before but have no file.
        File xfile = new File("./plugins/ServerSystem/data/perks/" + player.getUniqueId() + ".yml");
        if (!xfile.exists()) {
            File file = new File("./plugins/ServerSystem/data/perks/" + player.getUniqueId() + ".yml");
            YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
            yfile.set("Perk1", false);
            yfile.set("Perk2", false);
            yfile.set("Perk3", false);
            yfile.set("Perk4", false);
            yfile.set("Perk5", false);
            yfile.set("Perk6", false);
            yfile.set("Perk7", false);
            yfile.set("Perk8", false);
            try {
                yfile.save(file);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }

    }

    /**
     * Builds the display icon for perk 1. Its material is named by PerkItem1 in PerksConf, its
     * display name is the Perk1 language string, and its localized name is Perk1. No click branch
     * matches a PerkN name, so clicking an icon only cancels the click and still leads to the save
     * and updatePerks call.
     */
    public static ItemStack perkSlot1() {
        ItemStack is = new ItemStack(Material.getMaterial(PerksConf.getString("PerkItem1")), 1);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(LangFile.getString("Perk1"));
        im.setLocalizedName("Perk1");
        is.setItemMeta(im);
        return is;
    }

    /**
     * Same pattern as perkSlot1, using PerkItem2 for the material and Perk2 for both the language
     * key and the localized name.
     */
    public static ItemStack perkSlot2() {
        ItemStack is = new ItemStack(Material.getMaterial(PerksConf.getString("PerkItem2")), 1);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(LangFile.getString("Perk2"));
        im.setLocalizedName("Perk2");
        is.setItemMeta(im);
        return is;
    }

    /**
     * Same pattern for perk 3, using PerkItem3 and Perk3.
     */
    public static ItemStack perkSlot3() {
        ItemStack is = new ItemStack(Material.getMaterial(PerksConf.getString("PerkItem3")), 1);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(LangFile.getString("Perk3"));
        im.setLocalizedName("Perk3");
        is.setItemMeta(im);
        return is;
    }

    /**
     * Same pattern for perk 4, using PerkItem4 and Perk4.
     */
    public static ItemStack perkSlot4() {
        ItemStack is = new ItemStack(Material.getMaterial(PerksConf.getString("PerkItem4")), 1);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(LangFile.getString("Perk4"));
        im.setLocalizedName("Perk4");
        is.setItemMeta(im);
        return is;
    }

    /**
     * Same pattern for perk 5, using PerkItem5 and Perk5.
     */
    public static ItemStack perkSlot5() {
        ItemStack is = new ItemStack(Material.getMaterial(PerksConf.getString("PerkItem5")), 1);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(LangFile.getString("Perk5"));
        im.setLocalizedName("Perk5");
        is.setItemMeta(im);
        return is;
    }

    /**
     * Same pattern for perk 6, using PerkItem6 and Perk6.
     */
    public static ItemStack perkSlot6() {
        ItemStack is = new ItemStack(Material.getMaterial(PerksConf.getString("PerkItem6")), 1);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(LangFile.getString("Perk6"));
        im.setLocalizedName("Perk6");
        is.setItemMeta(im);
        return is;
    }

    /**
     * Same pattern for perk 7, using PerkItem7 and Perk7.
     */
    public static ItemStack perkSlot7() {
        ItemStack is = new ItemStack(Material.getMaterial(PerksConf.getString("PerkItem7")), 1);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(LangFile.getString("Perk7"));
        im.setLocalizedName("Perk7");
        is.setItemMeta(im);
        return is;
    }

    /**
     * Same pattern for perk 8, using PerkItem8 and Perk8.
     */
    public static ItemStack perkSlot8() {
        ItemStack is = new ItemStack(Material.getMaterial(PerksConf.getString("PerkItem8")), 1);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(LangFile.getString("Perk8"));
        im.setLocalizedName("Perk8");
        is.setItemMeta(im);
        return is;
    }


    /**
     * Builds the filler item that onCommand puts in all 54 slots before the real items are placed.
     * Its material is taken from FillItem in PerksConf.
     */
    public static ItemStack placeholder() {
        ItemStack is = new ItemStack(Material.getMaterial(PerksConf.getString("FillItem")), 1);
        ItemMeta im = is.getItemMeta();
        // The display name is a single § formatting code with no text characters after it, so the
        // filler shows no readable name.
        im.setDisplayName("§a");
        im.setLocalizedName("PerksPlaceholder");
        is.setItemMeta(im);
        return is;
    }

    /**
     * Builds the toggle shown when the player lacks perk.N. Its localized name carries no number,
     * so the same item serves all eight toggle slots. Clicking any of them takes the single
     * PerksToggleNoPermission branch in the click handler.
     */
    public static ItemStack noPermDye() {
        ItemStack is = new ItemStack(Material.getMaterial(PerksConf.getString("ToggleNoPerm")), 1);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(LangFile.getString("TogglePerkNoPermission"));
        im.setLocalizedName("PerksToggleNoPermission");
        is.setItemMeta(im);
        return is;
    }

    /**
     * The id is appended to the localized name, so id "4" gives PerkDeactivated4. That suffix is
     * the only way the click handler knows which flag to set to true. It must therefore be the
     * digit of an existing perk, as onCommand and the click handler pass it.
     */
    public static ItemStack deactivatedDye(String id) {
        ItemStack is = new ItemStack(Material.getMaterial(PerksConf.getString("ToggleDeactivated")), 1);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(LangFile.getString("TogglePerkDeactivated"));
        im.setLocalizedName("PerkDeactivated" + id);
        is.setItemMeta(im);
        return is;
    }

    /**
     * Mirrors deactivatedDye. Id "6" gives PerkActivated6, which the click handler maps back to
     * setting Perk6 to false and showing deactivatedDye("6").
     */
    public static ItemStack activatedDye(String id) {
        ItemStack is = new ItemStack(Material.getMaterial(PerksConf.getString("ToggleActivated")), 1);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(LangFile.getString("TogglePerkActivated"));
        im.setLocalizedName("PerkActivated" + id);
        is.setItemMeta(im);
        return is;
    }

    /**
     * Recognises the menu by comparing the view title with the configured title, ignoring case.
     * The click is cancelled at once, then the handler branches on the clicked item's localized
     * name.
     */
    @EventHandler
    public void onPerksInventoryClick(InventoryClickEvent event) {
        if (event.getView().getTitle().equalsIgnoreCase(PerksConf.getInvTitle())) {
            // The click is cancelled before any other check, so no item in this view can be taken
            // or moved, including filler, icons and toggles.
            event.setCancelled(true);

            // The file is loaded before the clicked item is looked at. Every click in the menu
            // therefore ends in a save and an updatePerks call, even a click on filler, an icon or
            // an empty slot.
            Player player = (Player) event.getWhoClicked();
            ItemStack is = event.getCurrentItem();

            File file = new File("./plugins/ServerSystem/data/perks/" + player.getUniqueId() + ".yml");
            YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
            Inventory inventory = event.getClickedInventory();

            // getCurrentItem can be null, for example when nothing is in the clicked slot. Such
            // clicks skip the dispatch and go straight to the save.
            if (is != null) {
                if (is.getItemMeta() != null) {
                    // The first eight branches handle PerkDeactivatedN and turn that flag on.
                    // Example: clicking the toggle that shows PerkDeactivated2 sets Perk2 to true
                    // in memory and sends PerkActivated with %perk% replaced by the Perk2 language
                    // name. It then puts activatedDye("2") back in Perk2ToggleSlot. The file
                    // itself is written after the whole chain.
                    if (is.getItemMeta().getLocalizedName().equalsIgnoreCase("PerkDeactivated1")) {
                        yfile.set("Perk1", true);
                        player.sendMessage(Config.getPrefix() + LangFile.getString("PerkActivated").replace("%perk%", LangFile.getString("Perk1")));
                        inventory.setItem(PerksConf.getToggleSlot("Perk1ToggleSlot"), activatedDye("1"));
                        // The item was changed on the server side. updateInventory resends the
                        // contents to the client, first to the clicker and then to every online
                        // player.
                        player.updateInventory();
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            players.updateInventory();
                        }
                    } else if (is.getItemMeta().getLocalizedName().equalsIgnoreCase("PerkDeactivated2")) {
                        yfile.set("Perk2", true);
                        player.sendMessage(Config.getPrefix() + LangFile.getString("PerkActivated").replace("%perk%", LangFile.getString("Perk2")));
                        inventory.setItem(PerksConf.getToggleSlot("Perk2ToggleSlot"), activatedDye("2"));
                        player.updateInventory();
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            players.updateInventory();
                        }
                    } else if (is.getItemMeta().getLocalizedName().equalsIgnoreCase("PerkDeactivated3")) {
                        yfile.set("Perk3", true);
                        player.sendMessage(Config.getPrefix() + LangFile.getString("PerkActivated").replace("%perk%", LangFile.getString("Perk3")));
                        inventory.setItem(PerksConf.getToggleSlot("Perk3ToggleSlot"), activatedDye("3"));
                        player.updateInventory();
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            players.updateInventory();
                        }
                    } else if (is.getItemMeta().getLocalizedName().equalsIgnoreCase("PerkDeactivated4")) {
                        yfile.set("Perk4", true);
                        player.sendMessage(Config.getPrefix() + LangFile.getString("PerkActivated").replace("%perk%", LangFile.getString("Perk4")));
                        inventory.setItem(PerksConf.getToggleSlot("Perk4ToggleSlot"), activatedDye("4"));
                        player.updateInventory();
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            players.updateInventory();
                        }
                    } else if (is.getItemMeta().getLocalizedName().equalsIgnoreCase("PerkDeactivated5")) {
                        yfile.set("Perk5", true);
                        player.sendMessage(Config.getPrefix() + LangFile.getString("PerkActivated").replace("%perk%", LangFile.getString("Perk5")));
                        inventory.setItem(PerksConf.getToggleSlot("Perk5ToggleSlot"), activatedDye("5"));
                        player.updateInventory();
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            players.updateInventory();
                        }
                    } else if (is.getItemMeta().getLocalizedName().equalsIgnoreCase("PerkDeactivated6")) {
                        yfile.set("Perk6", true);
                        player.sendMessage(Config.getPrefix() + LangFile.getString("PerkActivated").replace("%perk%", LangFile.getString("Perk6")));
                        inventory.setItem(PerksConf.getToggleSlot("Perk6ToggleSlot"), activatedDye("6"));
                        player.updateInventory();
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            players.updateInventory();
                        }
                    } else if (is.getItemMeta().getLocalizedName().equalsIgnoreCase("PerkDeactivated7")) {
                        yfile.set("Perk7", true);
                        player.sendMessage(Config.getPrefix() + LangFile.getString("PerkActivated").replace("%perk%", LangFile.getString("Perk7")));
                        inventory.setItem(PerksConf.getToggleSlot("Perk7ToggleSlot"), activatedDye("7"));
                        player.updateInventory();
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            players.updateInventory();
                        }
                    } else  if (is.getItemMeta().getLocalizedName().equalsIgnoreCase("PerkDeactivated8")) {
                        yfile.set("Perk8", true);
                        player.sendMessage(Config.getPrefix() + LangFile.getString("PerkActivated").replace("%perk%", LangFile.getString("Perk8")));
                        inventory.setItem(PerksConf.getToggleSlot("Perk8ToggleSlot"), activatedDye("8"));
                        player.updateInventory();
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            players.updateInventory();
                        }
                    }

                    else if (is.getItemMeta().getLocalizedName().equalsIgnoreCase("PerkActivated1")) {
                        yfile.set("Perk1", false);
                        player.sendMessage(Config.getPrefix() + LangFile.getString("PerkDeactivated").replace("%perk%", LangFile.getString("Perk1")));
                        inventory.setItem(PerksConf.getToggleSlot("Perk1ToggleSlot"), deactivatedDye("1"));
                        player.updateInventory();
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            players.updateInventory();
                        }
                    } else if (is.getItemMeta().getLocalizedName().equalsIgnoreCase("PerkActivated2")) {
                        yfile.set("Perk2", false);
                        player.sendMessage(Config.getPrefix() + LangFile.getString("PerkDeactivated").replace("%perk%", LangFile.getString("Perk2")));
                        inventory.setItem(PerksConf.getToggleSlot("Perk2ToggleSlot"), deactivatedDye("2"));
                        player.updateInventory();
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            players.updateInventory();
                        }
                    } else if (is.getItemMeta().getLocalizedName().equalsIgnoreCase("PerkActivated3")) {
                        yfile.set("Perk3", false);
                        player.sendMessage(Config.getPrefix() + LangFile.getString("PerkDeactivated").replace("%perk%", LangFile.getString("Perk3")));
                        inventory.setItem(PerksConf.getToggleSlot("Perk3ToggleSlot"), deactivatedDye("3"));
                        player.updateInventory();
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            players.updateInventory();
                        }
                    } else if (is.getItemMeta().getLocalizedName().equalsIgnoreCase("PerkActivated4")) {
                        yfile.set("Perk4", false);
                        player.sendMessage(Config.getPrefix() + LangFile.getString("PerkDeactivated").replace("%perk%", LangFile.getString("Perk4")));
                        inventory.setItem(PerksConf.getToggleSlot("Perk4ToggleSlot"), deactivatedDye("4"));
                        player.updateInventory();
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            players.updateInventory();
                        }
                    } else if (is.getItemMeta().getLocalizedName().equalsIgnoreCase("PerkActivated5")) {
                        yfile.set("Perk5", false);
                        player.sendMessage(Config.getPrefix() + LangFile.getString("PerkDeactivated").replace("%perk%", LangFile.getString("Perk5")));
                        inventory.setItem(PerksConf.getToggleSlot("Perk5ToggleSlot"), deactivatedDye("5"));
                        player.updateInventory();
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            players.updateInventory();
                        }
                    } else if  (is.getItemMeta().getLocalizedName().equalsIgnoreCase("PerkActivated6")) {
                        yfile.set("Perk6", false);
                        player.sendMessage(Config.getPrefix() + LangFile.getString("PerkDeactivated").replace("%perk%", LangFile.getString("Perk6")));
                        inventory.setItem(PerksConf.getToggleSlot("Perk6ToggleSlot"), deactivatedDye("6"));
                        player.updateInventory();
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            players.updateInventory();
                        }
                    } else if  (is.getItemMeta().getLocalizedName().equalsIgnoreCase("PerkActivated7")) {
                        yfile.set("Perk7", false);
                        player.sendMessage(Config.getPrefix() + LangFile.getString("PerkDeactivated").replace("%perk%", LangFile.getString("Perk7")));
                        inventory.setItem(PerksConf.getToggleSlot("Perk7ToggleSlot"), deactivatedDye("7"));
                        player.updateInventory();
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            players.updateInventory();
                        }
                    } else  if  (is.getItemMeta().getLocalizedName().equalsIgnoreCase("PerkActivated8")) {
                        yfile.set("Perk8", false);
                        player.sendMessage(Config.getPrefix() + LangFile.getString("PerkDeactivated").replace("%perk%", LangFile.getString("Perk8")));
                        inventory.setItem(PerksConf.getToggleSlot("Perk8ToggleSlot"), deactivatedDye("8"));
                        player.updateInventory();
                        for (Player players : Bukkit.getOnlinePlayers()) {
                            players.updateInventory();
                        }
                    }

                    else if (is.getItemMeta().getLocalizedName().equalsIgnoreCase("PerksToggleNoPermission")) {
                        player.closeInventory();
                        player.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
                    }
                }
            }
            // The save happens after the dispatch, whatever was clicked. Saving first means the
            // file already holds the new flag when Utility.updatePerks runs.
            try {
                yfile.save(file);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            // This is called on every click inside the menu, including clicks that changed
            // nothing.
            Utility.updatePerks(player);
        }
    }
}
