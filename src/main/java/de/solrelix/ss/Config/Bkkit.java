/*
 * Reads the server's unknown-command message from spigot.yml in the working directory, reloading
 * the file each call.
 */
package de.solrelix.ss.Config;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class Bkkit {

    public static String cmdNotFound() {
        File file = new File("spigot.yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getString("messages.unknown-command");
    }

}
