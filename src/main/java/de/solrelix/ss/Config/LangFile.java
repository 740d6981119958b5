/*
 * Reads messages from the language file chosen by the Language setting in config.yml, turning &
 * colour codes into § in the string getters.
 */
package de.solrelix.ss.Config;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

public class LangFile {

    /**
     * Language is read once when the class is first initialised, so changing it in config.yml
     * needs the class to load again, while edits to the chosen file itself are seen because each
     * getter reloads it.
     */
    private static String lang = Config.getLanguage();
    static File file = new File("./plugins/ServerSystem/languages/" + lang + ".yml");

    public static String getString(String key) {
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getString(key).replace("&", "§");
    }
    public static int getInt(String key) {
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getInt(key);
    }
    public static boolean getBoolean(String key) {
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getBoolean(key);
    }
    public static List getList(String key) {
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getList(key);
    }

    public static String getNoPermission() {
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getString("NoPermission").replace("&", "§");
    }
    public static String getMustBeAPlayer() {
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getString("MustBeAPlayer").replace("&", "§");
    }

}
