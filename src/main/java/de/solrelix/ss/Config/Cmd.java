/*
 * Tells whether a command is switched on in commands.yml, re-reading the file each call; absent
 * keys count as off.
 */
package de.solrelix.ss.Config;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class Cmd {

    public static boolean isEnabled(String command) {
        File file = new File("./plugins/ServerSystem/commands.yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getBoolean(command);
    }

}
