/*
 * Reads perk settings from plugins/ServerSystem/perks/config.yml, loading the file on every call.
 * Only getInvTitle turns & colour codes into §; getString returns text unchanged.
 */
package de.solrelix.ss.Config;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class PerksConf {

    public static String getString(String key) {
        File file = new File("./plugins/ServerSystem/perks/config.yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getString(key);
    }
    public static boolean getBoolean(String key) {
        File file = new File("./plugins/ServerSystem/perks/config.yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getBoolean(key);
    }
    public static int getInt(String key) {
        File file = new File("./plugins/ServerSystem/perks/config.yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getInt(key);
    }

    /**
     * A missing InventoryTitle key makes the replace call throw, since getString then returns
     * null.
     */
    public static String getInvTitle() {
        File file = new File("./plugins/ServerSystem/perks/config.yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getString("InventoryTitle").replace("&", "§");
    }
    /**
     * Same lookup as getInt and getToggleSlot; a missing key reads as 0, which is itself a valid
     * inventory slot, so a misspelt key cannot be told apart from slot 0.
     */
    public static int getSlot(String key) {
        File file = new File("./plugins/ServerSystem/perks/config.yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getInt(key);
    }
    public static int getToggleSlot(String key) {
        File file = new File("./plugins/ServerSystem/perks/config.yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getInt(key);
    }

}
