/*
 * Stores a per-player Multilines flag in a YAML file named by the player's UUID under
 * plugins/ServerSystem/data/multilines, reading and writing the file directly on each call.
 */
package de.solrelix.ss.Config;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class MultilinesData {

    /**
     * Players without a file count as disabled, so the feature is off until enableMultilines
     * writes the flag.
     */
    public static boolean hasMultilinesEnabled(Player player) {
        File file = new File("./plugins/ServerSystem/data/multilines/" + player.getUniqueId() + ".yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        if(file.exists()) return yfile.getBoolean("Multilines");
        return false;
    }

    /**
     * Loading a missing file gives an empty configuration, so the first save creates the file with
     * only this flag.
     */
    public static void disableMultilines(Player player) {
        File file = new File("./plugins/ServerSystem/data/multilines/" + player.getUniqueId() + ".yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        yfile.set("Multilines", false);
        try {
            yfile.save(file);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    public static void enableMultilines(Player player) {
        File file = new File("./plugins/ServerSystem/data/multilines/" + player.getUniqueId() + ".yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        yfile.set("Multilines", true);
        try {
            yfile.save(file);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

}
