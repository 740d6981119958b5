/*
 * Reads values from plugins/ServerSystem/config.yml, loading the file again on every call so edits
 * show up without a restart. The generic getters take any key, while the named ones read fixed
 * keys such as Language, Prefix, Timezone, ChatFormat, PlaceholderAPI and UseChatFormat. Only
 * getString and getPrefix turn & colour codes into §.
 */
package de.solrelix.ss.Config;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

    /**
     * Replacing & with § turns config colour codes like &a into the § form chat uses; a missing
     * key returns null and the replace call then throws.
     */
    public static String getString(String key) {
        File file = new File("./plugins/ServerSystem/config.yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getString(key).replace("&", "§");
    }
    /**
     * A missing or non-numeric key yields 0, so absent numeric settings silently read as zero.
     */
    public static int getInt(String key) {
        File file = new File("./plugins/ServerSystem/config.yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getInt(key);
    }
    public static boolean getBoolean(String key) {
        File file = new File("./plugins/ServerSystem/config.yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getBoolean(key);
    }
    public static List getList(String key) {
        File file = new File("./plugins/ServerSystem/config.yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getList(key);
    }

    /**
     * Returned without colour translation; LangFile uses it to pick the language file name.
     */
    public static String getLanguage() {
        File file = new File("./plugins/ServerSystem/config.yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getString("Language");
    }
    public static String getPrefix() {
        File file = new File("./plugins/ServerSystem/config.yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getString("Prefix").replace("&", "§");
    }
    public static String getTimezone() {
        File file = new File("./plugins/ServerSystem/config.yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getString("Timezone");
    }
    /**
     * ChatFormat is returned raw, with & codes left for the caller to translate.
     */
    public static String getChatFormat() {
        File file = new File("./plugins/ServerSystem/config.yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getString("ChatFormat");
    }
    public static boolean isPlaceholderAPIActivated() {
        File file = new File("./plugins/ServerSystem/config.yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getBoolean("PlaceholderAPI");
    }
    public static boolean isChatFormatEnabled() {
        File file = new File("./plugins/ServerSystem/config.yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getBoolean("UseChatFormat");
    }

}
