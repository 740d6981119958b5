/*
 * Keeps each player's balance as a string under the Money key in a YAML file named by their UUID
 * under plugins/ServerSystem/data/economy. Nothing is cached: every method loads the file from
 * disk, reads or changes Money, and saves it again, so the file on disk is the only state the
 * methods share. The join listener creates the file with the configured start money, and the
 * arithmetic methods expect Money to hold a number. Each Player method has an OfflinePlayer twin
 * that follows the same path.
 */
package de.solrelix.ss.Config;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Cash implements Listener {

    /**
     * Runs on every join and writes StartMoney as Money for first-time players and for anyone
     * whose file is missing; addDefault with copyDefaults only fills an absent key, so an existing
     * balance is never reset.
     */
    @EventHandler
    public void onJoinNoFile(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if (!player.hasPlayedBefore()) {
            File file = new File("./plugins/ServerSystem/data/economy/" + player.getUniqueId() + ".yml");
            YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
            // StartMoney comes through Config.getString, so any & in it is turned into §, and a
            // missing StartMoney key makes that call throw.
            yfile.addDefault("Money", Config.getString("StartMoney"));
            yfile.options().copyDefaults(true);
            try {
                yfile.save(file);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
        // This second check covers returning players who have no economy file, such as one deleted
        // while they were away.
        File xfile = new File("./plugins/ServerSystem/data/economy/" + player.getUniqueId() + ".yml");
        if (!xfile.exists()) {
            File file = new File("./plugins/ServerSystem/data/economy/" + player.getUniqueId() + ".yml");
            YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
            yfile.addDefault("Money", Config.getString("StartMoney"));
            yfile.options().copyDefaults(true);
            try {
                yfile.save(file);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
    }

    public static String getMoney(Player player) {
        File file = new File("./plugins/ServerSystem/data/economy/" + player.getUniqueId() + ".yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getString("Money");
    }
    public static String getMoney(OfflinePlayer player) {
        File file = new File("./plugins/ServerSystem/data/economy/" + player.getUniqueId() + ".yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        return yfile.getString("Money");
    }

    public static void add(Player player, String money) {
        File file = new File("./plugins/ServerSystem/data/economy/" + player.getUniqueId() + ".yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        // Money must already hold a parseable number; a missing key or text such as "abc" makes
        // parseDouble throw before anything is saved.
        String cash = yfile.getString("Money");
        double curr_cash = Double.parseDouble(cash);
        double to_add = Double.parseDouble(money);
        double updated = curr_cash + to_add;
        // String.valueOf always writes a decimal part: 100 plus "25.5" stores "125.5", and 100
        // plus "0" stores "100.0".
        String updated_cash = String.valueOf(updated);
        yfile.set("Money", updated_cash);
        try {
            yfile.save(file);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }
    public static void add(OfflinePlayer player, String money) {
        File file = new File("./plugins/ServerSystem/data/economy/" + player.getUniqueId() + ".yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        String cash = yfile.getString("Money");
        double curr_cash = Double.parseDouble(cash);
        double to_add = Double.parseDouble(money);
        double updated = curr_cash + to_add;
        String updated_cash = String.valueOf(updated);
        yfile.set("Money", updated_cash);
        try {
            yfile.save(file);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    public static void remove(Player player, String money) {
        File file = new File("./plugins/ServerSystem/data/economy/" + player.getUniqueId() + ".yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        String cash = yfile.getString("Money");
        double curr_cash = Double.parseDouble(cash);
        double to_remove = Double.parseDouble(money);
        // No lower bound is applied here, so 30 minus "50" stores "-20.0"; hasEnoughMoney is the
        // separate check for that.
        double updated = curr_cash - to_remove;
        String updated_cash = String.valueOf(updated);
        yfile.set("Money", updated_cash);
        try {
            yfile.save(file);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }
    public static void remove(OfflinePlayer player, String money) {
        File file = new File("./plugins/ServerSystem/data/economy/" + player.getUniqueId() + ".yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        String cash = yfile.getString("Money");
        double curr_cash = Double.parseDouble(cash);
        double to_remove = Double.parseDouble(money);
        double updated = curr_cash - to_remove;
        String updated_cash = String.valueOf(updated);
        yfile.set("Money", updated_cash);
        try {
            yfile.save(file);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    /**
     * Stores the given text verbatim without parsing, so a non-numeric value makes later add,
     * remove or hasEnoughMoney calls throw.
     */
    public static void set(Player player, String money) {
        File file = new File("./plugins/ServerSystem/data/economy/" + player.getUniqueId() + ".yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        yfile.set("Money", money);
        try {
            yfile.save(file);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }
    public static void set(OfflinePlayer player, String money) {
        File file = new File("./plugins/ServerSystem/data/economy/" + player.getUniqueId() + ".yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        yfile.set("Money", money);
        try {
            yfile.save(file);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    /**
     * Compares the stored balance with the amount and counts an exact match as enough: a balance
     * of 50 checked against "50" gives true.
     */
    public static boolean hasEnoughMoney(Player player, String money) {
        File file = new File("./plugins/ServerSystem/data/economy/" + player.getUniqueId() + ".yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        double cash = Double.parseDouble(yfile.getString("Money"));
        double xmoney = Double.parseDouble(money);
        if(cash >= xmoney) return true;
        return false;
    }
    public static boolean hasEnoughMoney(OfflinePlayer player, String money) {
        File file = new File("./plugins/ServerSystem/data/economy/" + player.getUniqueId() + ".yml");
        YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
        double cash = Double.parseDouble(yfile.getString("Money"));
        double xmoney = Double.parseDouble(money);
        if(cash >= xmoney) return true;
        return false;
    }

    /**
     * Formats without decimals, rounding away the fraction, and groups thousands with the default
     * locale's separator; with an English locale "1234.4" becomes "1,234". Non-numeric input
     * throws NumberFormatException.
     */
    public static String formatMoney(String money) {
        double to_format = Double.valueOf(money);
        DecimalFormat formatter = new DecimalFormat("#,###");
        String formatted_money = formatter.format(to_format);
        return formatted_money;
    }

    /**
     * Only checks that the economy file exists, not whether Money is present or numeric.
     */
    public static boolean exist(Player player) {
        File file = new File("./plugins/ServerSystem/data/economy/" + player.getUniqueId() + ".yml");
        if(file.exists()) return true;
        return false;
    }
    public static boolean exist(OfflinePlayer player) {
        File file = new File("./plugins/ServerSystem/data/economy/" + player.getUniqueId() + ".yml");
        if(file.exists()) return true;
        return false;
    }

}
