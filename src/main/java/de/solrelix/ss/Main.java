/*
 * Sets up the plugin when the server enables it. onEnable first writes default values into the
 * YAML files under ./plugins/ServerSystem, then sets command executors, tab completers and
 * listeners, then reloads per-player state for players already online. After that it starts a
 * repeating online-time counter, asks the configured update URL for the newest version and
 * registers a bStats chart. Every YAML loader follows one pattern: load the file, register
 * defaults, copy them in and save, so existing values survive and only missing keys are added.
 * regCommand tests Cmd.isEnabled with the same keys that loadCommandsData writes into
 * commands.yml, which is why the loaders run before the registration methods. Main is also a
 * listener: its two join handlers create per-player multilines and godmode files, and they force
 * multilines off when the server-wide switch is off.
 */
package de.solrelix.ss;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cash;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;
import de.solrelix.ss.cmd.Command_Broadcast;
import de.solrelix.ss.cmd.Command_Clearchat;
import de.solrelix.ss.cmd.Command_Feed;
import de.solrelix.ss.cmd.Command_Gamemode;
import de.solrelix.ss.cmd.Command_Glow;
import de.solrelix.ss.cmd.Command_Godmode;
import de.solrelix.ss.cmd.Command_Hat;
import de.solrelix.ss.cmd.Command_Head;
import de.solrelix.ss.cmd.Command_Heal;
import de.solrelix.ss.cmd.Command_List;
import de.solrelix.ss.cmd.Command_Multilines;
import de.solrelix.ss.cmd.Command_Onlinetime;
import de.solrelix.ss.cmd.Command_PlayerInfo;
import de.solrelix.ss.cmd.Command_Reload;
import de.solrelix.ss.cmd.Command_Repair;
import de.solrelix.ss.cmd.Command_UUID;
import de.solrelix.ss.cmd.home.Command_Home;
import de.solrelix.ss.cmd.home.Command_Listhomes;
import de.solrelix.ss.cmd.home.Command_Removehome;
import de.solrelix.ss.cmd.home.Command_Sethome;
import de.solrelix.ss.cmd.inv.Command_Craft;
import de.solrelix.ss.cmd.inv.Command_Enderchest;
import de.solrelix.ss.cmd.inv.Command_Invsee;
import de.solrelix.ss.cmd.movement_tp.Command_Fly;
import de.solrelix.ss.cmd.movement_tp.Command_Flyspeed;
import de.solrelix.ss.cmd.movement_tp.Command_Setspawn;
import de.solrelix.ss.cmd.movement_tp.Command_Spawn;
import de.solrelix.ss.cmd.movement_tp.Command_Tp;
import de.solrelix.ss.cmd.movement_tp.Command_Tpo;
import de.solrelix.ss.cmd.movement_tp.Command_Tpohere;
import de.solrelix.ss.cmd.movement_tp.Command_Walkspeed;
import de.solrelix.ss.cmd.msg.Command_Msg;
import de.solrelix.ss.cmd.msg.Command_Reply;
import de.solrelix.ss.cmd.time.Command_Day;
import de.solrelix.ss.cmd.time.Command_Midnight;
import de.solrelix.ss.cmd.time.Command_Night;
import de.solrelix.ss.cmd.time.Command_Sun;
import de.solrelix.ss.cmd.warp.Command_Createwarp;
import de.solrelix.ss.cmd.warp.Command_Listwarps;
import de.solrelix.ss.cmd.warp.Command_RemoveWarp;
import de.solrelix.ss.cmd.warp.Command_Warp;
import de.solrelix.ss.features.Reload;
import de.solrelix.ss.listener.DeathListener;
import de.solrelix.ss.listener.chat.ChatListener;
import de.solrelix.ss.listener.chat.ChatLogEvent;
import de.solrelix.ss.listener.cmd.ReloadCMDListener;
import de.solrelix.ss.listener.connection.JoinQuit;
import de.solrelix.ss.misc.Godmode;
import de.solrelix.ss.misc.Utility;
import de.solrelix.ss.perks.PerkEventHandler;
import de.solrelix.ss.perks.PerksClass;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SingleLineChart;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Holds the running plugin instance. onEnable assigns it before any other step, and onDisable
	 * never clears it.
	 */
	private static Main plugin;

	/**
	 * Web page printed in every update notice from checkVersion, both to the console and to
	 * operators who are online.
	 */
	public static String resourceLink = "https://www.spigotmc.org/resources/%E2%9C%85-serversystem-%E2%9C%85-system-for-every-server-1-17-1-19-2.104805/";
	/**
	 * Appended to the UpdateCheckURL value in checkVersion. The default URL ends with a query
	 * parameter waiting for this value, so the two strings join into one complete request.
	 */
	public static String resourceID = "104805";

	@Override
	public void onEnable() {
		plugin = this;

		// The default writers run before regCommand, regCompleters and regEvents. On a fresh
		// install, config.yml, commands.yml and both language files therefore hold every key
		// before any command or listener is registered.
		loadConfig();
		loadCommandsData();
		// Both language files are written on every start, whatever the Language setting says. That
		// setting's default, en-EN, matches the file name written by loadMessageConfigEN.
		loadMessageConfigEN();
		loadMessageConfigDE();
		loadReloadData();
		loadSpawnLocationData();
		loadPerksConfig();
		Utility.createDirs();

		regCommand();
		regCompleters();
		regEvents();

		// Players who are already online when the plugin is re-enabled do not fire a
		// PlayerJoinEvent for this enable. The loading the join handler would do, plus glow, fly,
		// walkspeed, perks and other stored state, is therefore redone here for each of them. On a
		// normal start the collection is empty and the loop does nothing.
		for (Player players : Bukkit.getOnlinePlayers()) {
			loadPlayerData(players);
			Command_Glow.loadPlayerGlowData(players);
			Command_Fly.loadPlayerFlyData(players);
			Command_Walkspeed.loadPlayerWalkspeedData(players);
			Utility.updatePerks(players);
			Utility.reloadPlayerData(players);
		}

		// Language strings use & as the colour marker, and replacing every & with the section sign
		// gives Minecraft's colour code form. For example, "&bPlugin has been &aenabled!" becomes
		// "§bPlugin has been §aenabled!" before it is printed behind the prefix.
		String enableMsg = LangFile.getString("EnableMessage").replace("&", "§");
		Bukkit.getConsoleSender().sendMessage(Config.getPrefix() + enableMsg);

		// This check comes after registration and after the player loop, so the completion notice
		// reaches players whose data has already been loaded again. unsetReload is called only
		// after the notice has been sent.
		if (Reload.isReload()) {
			Reload.sendInfoDoneToPlayers();
			Reload.unsetReload();
		}
		// The first increment happens 1200 ticks after this call, not immediately, so a player
		// online for less than a minute after enable gains nothing.
		startPlaytimeTimer();

		// The version request runs on the calling thread, so enabling carries on only after the
		// reply arrives or the connection fails.
		checkVersion();


		// The Metrics constructor receives this plugin and its bStats id. bStats calls the chart
		// callback below whenever it collects data, so the count reflects that moment and is not a
		// value captured here.
		Metrics metrics = new Metrics(this, 16244);
		metrics.addCustomChart(new SingleLineChart("players", new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				// Read fresh on every call, so an empty server reports 0.
				return Bukkit.getOnlinePlayers().size();
			}
		}));

	}

	@Override
	public void onDisable() {
		// Uses the same & to section-sign conversion as the enable message.
		String disableMsg = LangFile.getString("DisableMessage").replace("&", "§");
		Bukkit.getConsoleSender().sendMessage(Config.getPrefix() + disableMsg);
		// Counterpart of the check in onEnable: when the reload flag is set at shutdown, players
		// get the in-progress notice here. The matching completion notice is sent by the next
		// onEnable.
		if (Reload.isReload()) {
			Reload.sendInfoToPlayers();
		}
	}

	/**
	 * Each listener here is a new object, separate from the executor and completer objects created
	 * for the same class in regCommand and regCompleters. State that a command and its listener
	 * share, for example in Command_Fly or Command_Glow, can only reach both through static fields
	 * or outside storage.
	 */
	public void regEvents() {
		// Registers Main itself so that onFirstPlayerJoin and onLinesDisableJoin receive join
		// events. Listeners are registered unconditionally, even for commands switched off in
		// commands.yml.
		Bukkit.getPluginManager().registerEvents(this, this);
		Bukkit.getPluginManager().registerEvents(new ChatListener(), this);
		Bukkit.getPluginManager().registerEvents(new ChatLogEvent(), this);
		Bukkit.getPluginManager().registerEvents(new JoinQuit(), this);
		Bukkit.getPluginManager().registerEvents(new Godmode(), this);
		Bukkit.getPluginManager().registerEvents(new Command_Fly(), this);
		Bukkit.getPluginManager().registerEvents(new Command_Walkspeed(), this);
		Bukkit.getPluginManager().registerEvents(new ReloadCMDListener(), this);
		Bukkit.getPluginManager().registerEvents(new DeathListener(), this);
		Bukkit.getPluginManager().registerEvents(new PerksClass(), this);
		Bukkit.getPluginManager().registerEvents(new PerkEventHandler(), this);
		Bukkit.getPluginManager().registerEvents(new Command_Glow(), this);
		Bukkit.getPluginManager().registerEvents(new Utility(), this);
		Bukkit.getPluginManager().registerEvents(new Command_Invsee(), this);
		Bukkit.getPluginManager().registerEvents(new Command_Enderchest(), this);
		Bukkit.getPluginManager().registerEvents(new Cash(), this);
	}

	/**
	 * A command switched off in the commands file at enable has no executor of its own and lands
	 * here, so it answers as if it did not exist.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		sender.sendMessage(Bkkit.cmdNotFound());
		// Returning true stops Bukkit from also printing the plugin.yml usage line, which it shows
		// when an executor returns false.
		return true;
	}

	/**
	 * Each executor is set only when its key is enabled in the commands file. Every name here must
	 * also be declared in plugin.yml, or getCommand returns null and enabling throws.
	 */
	public void regCommand() {
		// Each key must match both a key written by loadCommandsData and a command name in
		// plugin.yml. The key does not always follow the class name: workbench maps to
		// Command_Craft and perks to PerksClass. Every one of the 42 keys tested here has a true
		// default in loadCommandsData.
		if (Cmd.isEnabled("multilines")) getCommand("multilines").setExecutor(new Command_Multilines());
		if (Cmd.isEnabled("gamemode")) getCommand("gamemode").setExecutor(new Command_Gamemode());
		if (Cmd.isEnabled("clearchat")) getCommand("clearchat").setExecutor(new Command_Clearchat());
		if (Cmd.isEnabled("enderchest")) getCommand("enderchest").setExecutor(new Command_Enderchest());
		if (Cmd.isEnabled("day")) getCommand("day").setExecutor(new Command_Day());
		if (Cmd.isEnabled("night")) getCommand("night").setExecutor(new Command_Night());
		if (Cmd.isEnabled("midnight")) getCommand("midnight").setExecutor(new Command_Midnight());
		if (Cmd.isEnabled("playerinfo")) getCommand("playerinfo").setExecutor(new Command_PlayerInfo());
		if (Cmd.isEnabled("heal")) getCommand("heal").setExecutor(new Command_Heal());
		if (Cmd.isEnabled("feed")) getCommand("feed").setExecutor(new Command_Feed());
		if (Cmd.isEnabled("workbench")) getCommand("workbench").setExecutor(new Command_Craft());
		if (Cmd.isEnabled("godmode")) getCommand("godmode").setExecutor(new Command_Godmode());
		if (Cmd.isEnabled("uuid")) getCommand("uuid").setExecutor(new Command_UUID());
		if (Cmd.isEnabled("head")) getCommand("head").setExecutor(new Command_Head());
		if (Cmd.isEnabled("fly")) getCommand("fly").setExecutor(new Command_Fly());
		if (Cmd.isEnabled("flyspeed")) getCommand("flyspeed").setExecutor(new Command_Flyspeed());
		if (Cmd.isEnabled("walkspeed")) getCommand("walkspeed").setExecutor(new Command_Walkspeed());
		if (Cmd.isEnabled("reload")) getCommand("reload").setExecutor(new Command_Reload());
		if (Cmd.isEnabled("invsee")) getCommand("invsee").setExecutor(new Command_Invsee());
		if (Cmd.isEnabled("setspawn")) getCommand("setspawn").setExecutor(new Command_Setspawn());
		if (Cmd.isEnabled("perks")) getCommand("perks").setExecutor(new PerksClass());
		if (Cmd.isEnabled("glow")) getCommand("glow").setExecutor(new Command_Glow());
		if (Cmd.isEnabled("spawn")) getCommand("spawn").setExecutor(new Command_Spawn());
		if (Cmd.isEnabled("hat")) getCommand("hat").setExecutor(new Command_Hat());
		if (Cmd.isEnabled("onlinetime")) getCommand("onlinetime").setExecutor(new Command_Onlinetime());
		if (Cmd.isEnabled("setwarp")) getCommand("setwarp").setExecutor(new Command_Createwarp());
		if (Cmd.isEnabled("warp")) getCommand("warp").setExecutor(new Command_Warp());
		if (Cmd.isEnabled("delwarp")) getCommand("delwarp").setExecutor(new Command_RemoveWarp());
		if (Cmd.isEnabled("listwarps")) getCommand("listwarps").setExecutor(new Command_Listwarps());
		if (Cmd.isEnabled("sethome")) getCommand("sethome").setExecutor(new Command_Sethome());
		if (Cmd.isEnabled("home")) getCommand("home").setExecutor(new Command_Home());
		if (Cmd.isEnabled("delhome")) getCommand("delhome").setExecutor(new Command_Removehome());
		if (Cmd.isEnabled("listhomes")) getCommand("listhomes").setExecutor(new Command_Listhomes());
		if (Cmd.isEnabled("list")) getCommand("list").setExecutor(new Command_List());
		if (Cmd.isEnabled("tpo")) getCommand("tpo").setExecutor(new Command_Tpo());
		if (Cmd.isEnabled("tpohere")) getCommand("tpohere").setExecutor(new Command_Tpohere());
		if (Cmd.isEnabled("tp")) getCommand("tp").setExecutor(new Command_Tp());
		if (Cmd.isEnabled("repair")) getCommand("repair").setExecutor(new Command_Repair());
		if (Cmd.isEnabled("sun")) getCommand("sun").setExecutor(new Command_Sun());
		if (Cmd.isEnabled("broadcast")) getCommand("broadcast").setExecutor(new Command_Broadcast());
		if (Cmd.isEnabled("msg")) getCommand("msg").setExecutor(new Command_Msg());
		if (Cmd.isEnabled("reply")) getCommand("reply").setExecutor(new Command_Reply());
	}

	/**
	 * Completers are set whatever commands.yml says, so a switched-off command still offers
	 * completions while its execution falls through to onCommand. Only the eighteen commands
	 * listed here get a completer of their own; the rest use Bukkit's default completion.
	 */
	public void regCompleters() {
		getCommand("gamemode").setTabCompleter(new Command_Gamemode());
		getCommand("day").setTabCompleter(new Command_Day());
		getCommand("night").setTabCompleter(new Command_Night());
		getCommand("midnight").setTabCompleter(new Command_Midnight());
		getCommand("playerinfo").setTabCompleter(new Command_PlayerInfo());
		getCommand("godmode").setTabCompleter(new Command_Godmode());
		getCommand("multilines").setTabCompleter(new Command_Multilines());
		getCommand("head").setTabCompleter(new Command_Head());
		getCommand("fly").setTabCompleter(new Command_Fly());
		getCommand("flyspeed").setTabCompleter(new Command_Flyspeed());
		getCommand("walkspeed").setTabCompleter(new Command_Walkspeed());
		getCommand("invsee").setTabCompleter(new Command_Invsee());
		getCommand("setspawn").setTabCompleter(new Command_Setspawn());
		getCommand("glow").setTabCompleter(new Command_Glow());
		getCommand("delwarp").setTabCompleter(new Command_RemoveWarp());
		getCommand("warp").setTabCompleter(new Command_Warp());
		getCommand("home").setTabCompleter(new Command_Home());
		getCommand("delhome").setTabCompleter(new Command_Removehome());

	}

	/**
	 * The path is relative to the server's working directory, so it resolves to the plugin folder
	 * only when the server is started from its root directory.
	 */
	public void loadConfig() {
		File file = new File("./plugins/ServerSystem/config.yml");
		// loadConfiguration returns an empty configuration when the file does not exist, so the
		// first start produces a file holding exactly these defaults. On later starts, values
		// already in the file take precedence over the defaults.
		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
		yfile.addDefault("Prefix", "&a&lServerSystem &7» ");
		yfile.addDefault("BroadcastPrefix", "&c&lBroadcast &7» ");
		yfile.addDefault("DefaultBroadcastMessageColor", "&f");
		yfile.addDefault("Language", "en-EN");
		// Server-wide switch tested in onLinesDisableJoin; false forces each joining player's own
		// multilines flag off.
		yfile.addDefault("Multilines", true);
		yfile.addDefault("ChatLog", true);
		yfile.addDefault("Timezone", "Europe/Berlin");
		yfile.addDefault("PlaceholderAPI", true);
		yfile.addDefault("Vault", true);
		yfile.addDefault("UseChatFormat", true);
		yfile.addDefault("ChatFormat", "%vault_prefix%%player% &8» &7%message%");
		yfile.addDefault("Perks", true);
		yfile.addDefault("JoinQuitMessages", true);
		yfile.addDefault("MaxHomesPerPlayer", 5);
		yfile.addDefault("TeleportToSpawnOnDeath", true);
		yfile.addDefault("StartMoney", 0);
		// checkVersion builds its request as this value followed by resourceID, so a replacement
		// URL must end exactly where the resource id belongs.
		yfile.addDefault("UpdateCheckURL", "https://api.spigotmc.org/legacy/update.php?resource=");
		yfile.addDefault("UUIDLookupURL", "https://api.mojang.com/users/profiles/minecraft/");
		// copyDefaults(true) is what makes save write the defaults. Without it, save would write
		// back only the keys that were already in the file.
		yfile.options().copyDefaults(true);
		try {
			// A failed save is printed and enabling continues. The defaults registered on this
			// local object are then lost, and the file keeps whatever it held before.
			yfile.save(file);
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}

	/**
	 * Writes the German message file with the same 135 keys, in the same order, as
	 * loadMessageConfigEN. A new message key needs an entry in both methods, or one language file
	 * will lack it.
	 */
	public void loadMessageConfigDE() {
		File file = new File("./plugins/ServerSystem/languages/de-DE.yml");
		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
		// Values keep & colour codes and %name% tokens such as %player% or %gamemode% as literal
		// text. Converting colours and filling in tokens is left to the code that sends each
		// message.
		yfile.addDefault("NoPermission", "&cDu hast keine Rechte dazu!");
		yfile.addDefault("Usage", "&7Usage: &c%usage%");
		yfile.addDefault("Console", "Konsole");
		yfile.addDefault("InventoryFull", "&cDein Inventar ist voll!");
		yfile.addDefault("ReloadKickMessage", "&cServer wird neu geladen...");
		yfile.addDefault("ShutdownMessage", "&cServer wird heruntergefahren...");
		yfile.addDefault("Days", "Tag(e)");
		yfile.addDefault("Hours", "Stunde(n)");
		yfile.addDefault("Minutes", "Minute(n)");
		yfile.addDefault("ReloadTitle1", "&cServer Reload...");
		yfile.addDefault("ReloadTitle2", "&eBitte warten...");
		yfile.addDefault("ReloadedTitle1", "&a&lFertig!");
		yfile.addDefault("ReloadedTitle2", "&bDer Server wurde neu geladen!");
		yfile.addDefault("EnableMessage", "&bDas Plugin wurde erfolgreich &aaktiviert!");
		yfile.addDefault("DisableMessage", "&bDas Plugin wurde erfolgreich &cdeaktiviert!");
		yfile.addDefault("MultilinesCurrentlyDisabled", "&cMultilines sind zur Zeit deaktiviert!");
		yfile.addDefault("JoinMessage", "&7[&a+&7] &b%player%");
		yfile.addDefault("QuitMessage", "&7[&c-&7] &b%player%");
		yfile.addDefault("MultilinesEnabled", "&7Multilines wurden &aaktiviert!");
		yfile.addDefault("MultilinesDisabled", "&7Multilines wurden &cdeaktiviert!");
		yfile.addDefault("MultilinesAlreadyEnabled", "&cMultilines sind bereits aktiviert!");
		yfile.addDefault("MultilinesAlreadyDisabled", "&cMultilines sind bereits deaktiviert!");
		yfile.addDefault("MustBeAPlayer", "&cDas kannst du nur als Spieler machen!");
		yfile.addDefault("InvalidGamemode", "&cUngültiger Spielmodus! Nutze: Survival, Creative, Adventure, Spectator");
		yfile.addDefault("GamemodeChanged", "&7Du bist nun im &a%gamemode% &7Mode!");
		yfile.addDefault("OthersGamemodeChanged", "&7Der Spieler &c%player% &7ist nun im &a%gamemode% &7Mode!");
		yfile.addDefault("AlreadyGamemode", "&cDu bist bereits im %gamemode% Mode!");
		yfile.addDefault("OthersAlreadyGamemode", "&cDer Spieler ist bereits im %gamemode% Mode!");
		yfile.addDefault("PlayerNotFound", "&cDieser Spieler wurde nicht gefunden!");
		yfile.addDefault("ChatClearedAnnouncement", "&7Der Chat wurde von &c%player% &7gecleart!");
		yfile.addDefault("ChatCleared", "&7Du hast den Chat gecleart!");
		yfile.addDefault("OwnEnderchestOpened", "&7Du hast deine Endertruhe geöffnet!");
		yfile.addDefault("OthersEnderchestOpened", "&7Du hast die Endertruhe von &c%player% &7geöffnet!");
		yfile.addDefault("DayTime", "&7Du hast die Uhrzeit auf Tag gesetzt!");
		yfile.addDefault("NightTime", "&7Du hast die Uhrzeit auf Nacht gesetzt!");
		yfile.addDefault("DayTimeWorld", "&7Du hast die Uhrzeit auf Tag gesetzt in &a%world%&7!");
		yfile.addDefault("NightTimeWorld", "&7Du hast die Uhrzeit auf Nacht gesetzt in &a%world%&7!");
		yfile.addDefault("MidnightTimeWorld", "&7Du hast die Uhrzeit auf Mitternacht gesetzt in &a%world%&7!");
		yfile.addDefault("MidnightTime", "&7Du hast die Uhrzeit auf Mitternacht gesetzt!");
		yfile.addDefault("WorldNotFound", "&cDie Welt konnte nicht gefunden werden!");
		yfile.addDefault("PlayerInfoTitle", "&8&m----------&8[ &a&lPlayerInfo &8]&8&m----------");
		yfile.addDefault("PlayerInfoTextColor", "&a");
		yfile.addDefault("ClickToCopy", "&6Klicken um zu Kopieren!");
		yfile.addDefault("Healed", "&7Du wurdest geheilt!");
		yfile.addDefault("HealedBy", "&7Du wurdest von &c%player% &7geheilt!");
		yfile.addDefault("OtherHealed", "&7Du hast &c%player% &7geheilt!");
		yfile.addDefault("Feeded", "&7Dein Hunger wurde gestillt!");
		yfile.addDefault("FeededBy", "&7Dein Hunter wurde von &c%player% &7gestillt!");
		yfile.addDefault("OtherFeeded", "&7Du hast den Hunger von &c%player% &7gestillt!");
		yfile.addDefault("WorkbenchOpened", "&7Du hast die Werkbank geöffnet!");
		yfile.addDefault("GodmodeEnabled", "&7Godmode wurde &aaktiviert&7!");
		yfile.addDefault("GodmodeDisabled", "&7Godmode wurde &cdeaktiviert&7!");
		yfile.addDefault("GodmodeEnabledBy", "&7Godmode wurde von &c%player% &aaktiviert&7!");
		yfile.addDefault("GodmodeDisabledBy", "&7Godmode wurde von &c%player% &cdeaktiviert&7!");
		yfile.addDefault("OthersGodmodeEnabled", "&7Godmode von &c%player% &7wurde &aaktiviert&7!");
		yfile.addDefault("OthersGodmodeDisabled", "&7Godmode von &c%player% &7wurde &cdeaktiviert&7!");
		yfile.addDefault("OthersGodmodeAlreadyEnabled", "&cDer Spieler hat bereits Godmode aktiviert!");
		yfile.addDefault("OthersGodmodeAlreadyDisabled", "&cDer Spieler hat bereits Godmode deaktiviert!");
		yfile.addDefault("GodmodeAlreadyEnabled", "&cGodmode ist bereits aktiviert!");
		yfile.addDefault("GodmodeAlreadyDisabled", "&cGodmode ist bereits deaktiviert!");
		yfile.addDefault("SkullReceived", "&7Du hast den Kopf von &c%player% &7erhalten!");
		yfile.addDefault("PlayerUUID", "&7Die UUID vom Spieler %player% ist: %uuid%");
		yfile.addDefault("InvalidPlayerUUID", "&cDie UUID des Spielers konnte nicht gefunden werden!");
		yfile.addDefault("FlyEnabled", "&7Flugmodus wurde &aaktiviert&7!");
		yfile.addDefault("FlyDisabled", "&7Flugmodus wurde &cdeaktiviert&7!");
		yfile.addDefault("FlyAlreadyEnabled", "&cFlugmodus ist bereits aktiviert!");
		yfile.addDefault("FlyAlreadyDisabled", "&cFlugmodus ist bereits deaktiviert!");
		yfile.addDefault("FlyEnabledBy", "&7Dein Flugmodus wurde von &c%player% &aaktiviert&7!");
		yfile.addDefault("FlyDisabledBy", "&7Dein Flugmodus wurde von &c%player% &cdeaktiviert&7!");
		yfile.addDefault("OthersFlyEnabled", "&7Flugmodus von &c%player% &7wurde &aaktiviert&7!");
		yfile.addDefault("OthersFlyDisabled", "&7Flugmodus von &c%player% &7wurde &cdeaktiviert&7!");
		yfile.addDefault("OthersFlyAlreadyEnabled", "&cFlugmodus von %player% ist bereits akvitiert!");
		yfile.addDefault("OthersFlyAlreadyDisabled", "&cFlugmodus von %player% ist bereits deakvitiert!");
		yfile.addDefault("AlreadyFlyspeed", "&cDeine Fluggeschwindigkeit ist bereits auf %speed%!");
		yfile.addDefault("FlyspeedChanged", "&7Deine Fluggeschwindigkeit wurde auf &a%speed% &7gesetzt!");
		yfile.addDefault("AlreadyWalkspeed", "&cDeine Laufgeschwindigkeit ist bereits auf %speed%!");
		yfile.addDefault("WalkspeedChanged", "&7Deine Laufgeschwindigkeit wurde auf &a%speed% &7gesetzt!");
		yfile.addDefault("InventoryOpened", "&7Du hast das Inventar von &c%player% &7geöffnet!");
		yfile.addDefault("SpawnSet", "&7Der Spawn wurde gesetzt!");
		yfile.addDefault("InvalidSpawnWorld", "&cDie Spawn-Welt konnte nicht gefunden werden!");
		yfile.addDefault("InvalidSpawnCoords", "&cDie Spawn-Koordinaten sind falsch!");
		yfile.addDefault("TeleportToSpawn", "&7Du wurdest zum Spawn teleportiert!");
		yfile.addDefault("CannotOpenSelfInventory", "&cDu kannst dein eigenes Inventar nicht öffnen!");
		yfile.addDefault("PerksInventoryOpened", "&7Du hast das &dPerks GUI &7geöffnet!");
		yfile.addDefault("PerkActivated", "&7Du hast das &d%perk% Perk &aaktiviert&7!");
		yfile.addDefault("PerkDeactivated", "&7Du hast das &d%perk% Perk &cdeaktiviert!");
		// Perk1 to Perk8 are display names whose numbers line up with PerkNSlot, PerkNToggleSlot
		// and PerkItemN in loadPerksConfig, so each index names one perk across both files.
		yfile.addDefault("Perk1", "&dGeschwindigkeit");
		yfile.addDefault("Perk2", "&dSprungkraft");
		yfile.addDefault("Perk3", "&dSchneller abbauen");
		yfile.addDefault("Perk4", "&dStärke");
		yfile.addDefault("Perk5", "&dKein Fallschaden");
		yfile.addDefault("Perk6", "&dKein Feuerschaden");
		yfile.addDefault("Perk7", "&dNachtsicht");
		yfile.addDefault("Perk8", "&dKein Hunger");
		yfile.addDefault("TogglePerkNoPermission", "&cKeine Rechte!");
		yfile.addDefault("TogglePerkDeactivated", "&cDeaktiviert!");
		yfile.addDefault("TogglePerkActivated", "&aAktiviert!");
		yfile.addDefault("GlowEnabled", "&7Du hast den Glow-Modus &aaktiviert&7!");
		yfile.addDefault("GlowDisabled", "&7Du hast den Glow-Modus &cdeaktiviert&7!");
		yfile.addDefault("GlowAlreadyEnabled", "&cDein Glow-Modus ist bereits aktiviert!");
		yfile.addDefault("GlowAlreadyDisabled", "&cDein Glow-Modus ist bereits deaktiviert!");
		yfile.addDefault("NoItemInHand", "&cDu hast kein Item in der Hand!");
		yfile.addDefault("HatSet", "&7Dir wurde &a%item% &7auf dein Kopf gesetzt!");
		yfile.addDefault("TakeHelmetOff", "&cNimm erst deinen Helm ab!");
		yfile.addDefault("PlayerDataNotFound", "&cSpielerdaten konnten nicht gefunden werden!");
		yfile.addDefault("SelfOnlineTime", "&7Deine Onlinezeit: &a%days% Tag(e), %hours% Stunde(n), %minutes% Minute(n)&7!");
		yfile.addDefault("OthersOnlineTime", "&7Onlinezeit von &c%player%&7: &a%days% Tag(e), %hours% Stunde(n), %minutes% Minute(n)&7!");
		yfile.addDefault("WarpCanContainOnlyAZ", "&cDer Warpname darf nur aus A-Z bestehen!");
		yfile.addDefault("WarpAlreadyExists", "&cEs gibt bereits einen Warp mit diesem Namen!");
		yfile.addDefault("WarpIsNotExisting", "&cDer Warppunkt existiert nicht!");
		yfile.addDefault("WarpSet", "&7Der Warppunkt wurde gesetzt!");
		yfile.addDefault("InvalidWarpCoords", "&cDie Koordinaten des Warppunktes sind ungültig!");
		yfile.addDefault("WarpDeleted", "&7Der Warppunkt wurde entfernt!");
		yfile.addDefault("TeleportetToWarp", "&7Du wurdest zum Warppunkt %warp% &7teleportiert!");
		yfile.addDefault("ListWarps", "&7Warppunkte: %warps%");
		yfile.addDefault("NoWarps", "&cEs gibt keine Warppunkte!");
		yfile.addDefault("HomeCanContainOnlyAZ", "&cDer Homename darf nur aus A-Z bestehen!");
		yfile.addDefault("HomeAlreadyExists", "&cEs gibt bereits einen Home mit diesem Namen!");
		yfile.addDefault("HomeIsNotExisting", "&cDer Homepunkt existiert nicht!");
		yfile.addDefault("HomeSet", "&7Der Homepunkt wurde gesetzt!");
		yfile.addDefault("InvalidHomeCoords", "&cDie Koordinaten des Homes sind ungültig!");
		yfile.addDefault("HomeDeleted", "&7Der Homepunkt wurde entfernt!");
		yfile.addDefault("TeleportetToHome", "&7Du wurdest zum Home %home% &7teleportiert!");
		yfile.addDefault("ListHomes", "&7Homes: %homes%");
		yfile.addDefault("NoHomes", "&cDu hast keine Homes gesetzt!");
		yfile.addDefault("MaxHomesReached", "&cDu hast die Anzahl der maximalen Homes erreicht!");
		yfile.addDefault("ListPlayers", "&7Es sind gerade %online%/%max_online% Spieler online! Spieler: %players%");
		yfile.addDefault("TeleportetToPlayer", "&7Du wurdest zum Spieler &c%player% &7teleportiert!");
		yfile.addDefault("PlayerTeleportetToYou", "&7Der Spieler &c%player% &7wurde zu dir teleportiert!");
		yfile.addDefault("PlayerTeleportetToPlayer", "&7Der Spieler &c%player_1% &7wurde zum Spieler &c%player_2% &7teleportiert!");
		yfile.addDefault("PlayerTeleportetToCoords", "&7Der Spieler &c%player% &7wurde zu &a%coords% &7teleportiert!");
		yfile.addDefault("ItemRepaired", "&7Dein Item wurde repariert!");
		yfile.addDefault("NoRepairableItemInHand", "&cDu hast kein reparierbares Item in der Hand!");
		yfile.addDefault("WeatherSetSun", "&7Es scheint nun die Sonne!");
		yfile.addDefault("MsgFormat", "&8[&c%player_1% &7-› &c%player_2%&8] &f%message%");
		yfile.options().copyDefaults(true);
		try {
			yfile.save(file);
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}

	/**
	 * English counterpart of loadMessageConfigDE, written to the file whose name matches the en-EN
	 * default of the Language key.
	 */
	public void loadMessageConfigEN() {
		File file = new File("./plugins/ServerSystem/languages/en-EN.yml");
		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
		yfile.addDefault("NoPermission", "&cYou don't have permission to use that!");
		yfile.addDefault("Usage", "&7Usage: &c%usage%");
		yfile.addDefault("Console", "Console");
		yfile.addDefault("InventoryFull", "&cYour Inventory is full!");
		yfile.addDefault("ReloadKickMessage", "&cServer reloading...");
		yfile.addDefault("ShutdownMessage", "&cServer shutdown...");
		yfile.addDefault("Days", "Day(s)");
		yfile.addDefault("Hours", "Hour(s)");
		yfile.addDefault("Minutes", "Minute(s)");
		yfile.addDefault("ReloadTitle1", "&cServer Reload...");
		yfile.addDefault("ReloadTitle2", "&ePlease wait...");
		yfile.addDefault("ReloadedTitle1", "&a&lDone!");
		yfile.addDefault("ReloadedTitle2", "&bServer has been reloaded!");
		yfile.addDefault("EnableMessage", "&bPlugin has been &aenabled!");
		yfile.addDefault("DisableMessage", "&bPlugin has been &cdisabled!");
		yfile.addDefault("MultilinesCurrentlyDisabled", "&cMultilines are currently disabled by Server Administrators!");
		yfile.addDefault("JoinMessage", "&7[&a+&7] &b%player%");
		yfile.addDefault("QuitMessage", "&7[&c-&7] &b%player%");
		yfile.addDefault("MultilinesEnabled", "&7Multilines has been &aenabled!");
		yfile.addDefault("MultilinesDisabled", "&7Multilines has been &cdisabled!");
		yfile.addDefault("MultilinesAlreadyEnabled", "&cMultilines are already enabled!");
		yfile.addDefault("MultilinesAlreadyDisabled", "&cMultilines are already disabled!");
		yfile.addDefault("MustBeAPlayer", "&cYou can only do that as a player!");
		yfile.addDefault("InvalidGamemode", "&cInvalid gamemode! Use: Survival, Creative, Adventure, Spectator");
		yfile.addDefault("GamemodeChanged", "&7You are now in &a%gamemode% &7Mode!");
		yfile.addDefault("OthersGamemodeChanged", "&7The Player &c%player% &7is now in &a%gamemode% &7Mode!");
		yfile.addDefault("AlreadyGamemode", "&cYou are already in %gamemode% Mode!");
		yfile.addDefault("OthersAlreadyGamemode", "&cThe Player is already in %gamemode% Mode!");
		yfile.addDefault("PlayerNotFound", "&cThe Player was not found!");
		yfile.addDefault("ChatClearedAnnouncement", "&7The chat was cleared by &c%player%&7!");
		yfile.addDefault("ChatCleared", "&7You have cleared the chat!");
		yfile.addDefault("OwnEnderchestOpened", "&7You have opened your enderchest!");
		yfile.addDefault("OthersEnderchestOpened", "&7You have opened the enderchest from &c%player%&7!");
		yfile.addDefault("DayTime", "&7Time set to Day!");
		yfile.addDefault("NightTime", "&7Time set to Night!");
		yfile.addDefault("DayTimeWorld", "&7Time set to Day in &a%world%&7!");
		yfile.addDefault("NightTimeWorld", "&7Time set to Night in &a%world%&7!");
		yfile.addDefault("MidnightTimeWorld", "&7Time set to Midnight in &a%world%&7!");
		yfile.addDefault("MidnightTime", "&7Time set to Midnight!");
		yfile.addDefault("WorldNotFound", "&cThe World was not found!");
		yfile.addDefault("PlayerInfoTitle", "&8&m----------&8[ &a&lPlayerInfo &8]&8&m----------");
		yfile.addDefault("PlayerInfoTextColor", "&a");
		yfile.addDefault("ClickToCopy", "&6Click to copy!");
		yfile.addDefault("Healed", "&7You have been healed!");
		yfile.addDefault("HealedBy", "&7You have been healed by &c%player%&7!");
		yfile.addDefault("OtherHealed", "&7You have healed the player &c%player%&7!");
		yfile.addDefault("Feeded", "&7You have been feeded!");
		yfile.addDefault("FeededBy", "&7You have been feeded by &c%player%&7!");
		yfile.addDefault("OtherFeeded", "&7You have feeded the player &c%player% &7!");
		yfile.addDefault("WorkbenchOpened", "&7You have opened the workbench!");
		yfile.addDefault("GodmodeEnabled", "&7Godmode has been &aenabled&7!");
		yfile.addDefault("GodmodeDisabled", "&7Godmode has been &cdisabled&7!");
		yfile.addDefault("GodmodeEnabledBy", "&7Godmode has been &aenabled &7by &c%player%&7!");
		yfile.addDefault("GodmodeDisabledBy", "&7Godmode has been &cdisabled &7by &c%player%&7!");
		yfile.addDefault("OthersGodmodeEnabled", "&7Godmode has been &aenabled &7for the player &c%player%&7!");
		yfile.addDefault("OthersGodmodeDisabled", "&7Godmode has been &cdisabled &7for the player &c%player%&7!");
		yfile.addDefault("OthersGodmodeAlreadyEnabled", "&cThe player has already Godmode enabled!");
		yfile.addDefault("OthersGodmodeAlreadyDisabled", "&cThe player has already Godmode disabled!");
		yfile.addDefault("GodmodeAlreadyEnabled", "&cYou have already Godmode enabled!");
		yfile.addDefault("GodmodeAlreadyDisabled", "&cYou have already Godmode disabled!");
		yfile.addDefault("SkullReceived", "&7You have received the Skull from &c%player%&7!");
		yfile.addDefault("PlayerUUID", "&7The UUID of the player %player% is: %uuid%");
		yfile.addDefault("InvalidPlayerUUID", "&cThe UUID cannot be found!");
		yfile.addDefault("FlyEnabled", "&7Fly has been &aenabled&7!");
		yfile.addDefault("FlyDisabled", "&7Fly has been &cdisabled&7!");
		yfile.addDefault("FlyAlreadyEnabled", "&cFly is already enabled!");
		yfile.addDefault("FlyAlreadyDisabled", "&cFly is already disabled!");
		yfile.addDefault("FlyEnabledBy", "&7Fly has been &aenabled &7by &c%player%&7!");
		yfile.addDefault("FlyDisabledBy", "&7Fly has been &cdisabled &7by &c%player%&7!");
		yfile.addDefault("OthersFlyEnabled", "&7Fly has been &aenabled &7for the player &c%player%&7!");
		yfile.addDefault("OthersFlyDisabled", "&7Fly has been &cdisabled &7for the player &c%player%&7!");
		yfile.addDefault("OthersFlyAlreadyEnabled", "&cThe Player has already Fly enabled!");
		yfile.addDefault("OthersFlyAlreadyDisabled", "&cThe Player has already Fly disabled!");
		yfile.addDefault("AlreadyFlyspeed", "&cFlyspeed is already on %speed%!");
		yfile.addDefault("FlyspeedChanged", "&7Flyspeed has been set to &a%speed%&7!");
		yfile.addDefault("AlreadyWalkspeed", "&cWalkspeed is already on %speed%!");
		yfile.addDefault("WalkspeedChanged", "&7Walkspeed has been set to &a%speed%&7!");
		yfile.addDefault("InventoryOpened", "&7You have opened the Inventory from &c%player%&7!");
		yfile.addDefault("SpawnSet", "&7Spawn has been set to your current location!");
		yfile.addDefault("InvalidSpawnWorld", "&cThe Spawnworld couldn't be found!");
		yfile.addDefault("InvalidSpawnCoords", "&cThe Spawncoors are invalid!");
		yfile.addDefault("TeleportToSpawn", "&7You have been teleported to the Spawn!");
		yfile.addDefault("CannotOpenSelfInventory", "&cYou cannot open your own Inventory!");
		yfile.addDefault("PerksInventoryOpened", "&7You have opened the &dPerks GUI &7!");
		yfile.addDefault("PerkActivated", "&7You have &aenabled &7the &d%perk% Perk&7!");
		yfile.addDefault("PerkDeactivated", "&7You have &cdisabled &7the &d%perk% Perk&7!");
		yfile.addDefault("Perk1", "&dSpeed");
		yfile.addDefault("Perk2", "&dJump Boost");
		yfile.addDefault("Perk3", "&dHaste");
		yfile.addDefault("Perk4", "&dStrength");
		yfile.addDefault("Perk5", "&dNo Fall damage");
		yfile.addDefault("Perk6", "&dNo Fire damage");
		yfile.addDefault("Perk7", "&dNight vision");
		yfile.addDefault("Perk8", "&dNo Hunger");
		yfile.addDefault("TogglePerkNoPermission", "&cNo Permission!");
		yfile.addDefault("TogglePerkDeactivated", "&cDisabled!");
		yfile.addDefault("TogglePerkActivated", "&aEnabled!");
		yfile.addDefault("GlowEnabled", "&7Glow Mode has been &aenabled&7!");
		yfile.addDefault("GlowDisabled", "&7Glow Mode has been &cdisabled&7!");
		yfile.addDefault("GlowAlreadyEnabled", "&cGlow mode is already enabled!");
		yfile.addDefault("GlowAlreadyDisabled", "&cGlow mode is already disabled!");
		yfile.addDefault("NoItemInHand", "&cYou don't have an Item in your hand!");
		yfile.addDefault("HatSet", "&a%item% &7has been placed on your head!");
		yfile.addDefault("TakeHelmetOff", "&cFirst, take your helmet off!");
		yfile.addDefault("PlayerDataNotFound", "&cPlayerdata was not found!");
		yfile.addDefault("SelfOnlineTime", "&7Your Onlinetime: &a%days% Day(s), %hours% Hour(s), %minutes% Minute(s)&7!");
		yfile.addDefault("OthersOnlineTime", "&7Onlinetime from &c%player%&7: &a%days% Day(s), %hours% Hour(s), %minutes% Minute(s)&7!");
		yfile.addDefault("WarpCanContainOnlyAZ", "&cThe name of the Warp can only contain letters!");
		yfile.addDefault("WarpAlreadyExists", "&7The Warp is already existing!");
		yfile.addDefault("WarpIsNotExisting", "&cThat Warp doesn't exist!");
		yfile.addDefault("WarpSet", "&7Warp has been set to your current location!");
		yfile.addDefault("InvalidWarpCoords", "&cThe Coords of the Warp are invalid!");
		yfile.addDefault("WarpDeleted", "&7The Warp has been removed!");
		yfile.addDefault("TeleportetToWarp", "&7You have been teleported to the Warp %warp%&7!");
		yfile.addDefault("ListWarps", "&7Warps: %warps%");
		yfile.addDefault("NoWarps", "&cThere are no Warps!");
		yfile.addDefault("HomeCanContainOnlyAZ", "&cThe name of the Home can only contain letters!");
		yfile.addDefault("HomeAlreadyExists", "&cThe Home is already existing!");
		yfile.addDefault("HomeIsNotExisting", "&cThat Home doesn't exist!");
		yfile.addDefault("HomeSet", "&7Home has been set to your current location!");
		yfile.addDefault("InvalidHomeCoords", "&cThe Coords of the Home are invalid!");
		yfile.addDefault("HomeDeleted", "&7The Home has been removed!");
		yfile.addDefault("TeleportetToHome", "&7You have been teleported to the Home %home%&7!");
		yfile.addDefault("ListHomes", "&7Homes: %homes%");
		yfile.addDefault("NoHomes", "&cYou don't have any Homes!");
		yfile.addDefault("MaxHomesReached", "&cYou have reached your limit of Homes!");
		yfile.addDefault("ListPlayers", "&7There are currently %online%/%max_online% Players online! Players: %players%");
		yfile.addDefault("TeleportetToPlayer", "&7You have been teleported to &c%player%&7!");
		yfile.addDefault("PlayerTeleportetToYou", "&7The player &c%player% &7has been teleported to you!");
		yfile.addDefault("PlayerTeleportetToPlayer", "&7The player &c%player_1% &7has been teleported to &c%player_2%&7!");
		yfile.addDefault("PlayerTeleportetToCoords", "&7The player &c%player% &7has been telepoted to &a%coords%&7!");
		yfile.addDefault("ItemRepaired", "&7The Item has been repaired!");
		yfile.addDefault("NoRepairableItemInHand", "&cYou don't have a repairable Item in your hand!");
		yfile.addDefault("WeatherSetSun", "&7Weather set to: Sun!");
		yfile.addDefault("MsgFormat", "&8[&c%player_1% &7-› &c%player_2%&8] &f%message%");
		yfile.options().copyDefaults(true);
		try {
			yfile.save(file);
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}

	/**
	 * reload.yml starts with ServerReload set to false. copyDefaults never overwrites a key that
	 * is already present, so a true value stored there survives this call, which runs before the
	 * reload check in onEnable.
	 */
	public void loadReloadData() {
		File file = new File("./plugins/ServerSystem/data/reload/reload.yml");
		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
		yfile.addDefault("ServerReload", false);
		yfile.options().copyDefaults(true);
		try {
			yfile.save(file);
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}

	/**
	 * The defaults put the spawn at 0, 75, 0 in the world named world, with zero yaw and pitch. A
	 * spawn already saved in the file is left unchanged.
	 */
	public void loadSpawnLocationData() {
		File file = new File("./plugins/ServerSystem/location/spawn.yml");
		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
		yfile.addDefault("World", "world");
		yfile.addDefault("X", 0);
		yfile.addDefault("Y", 75);
		yfile.addDefault("Z", 0);
		yfile.addDefault("Yaw", 0);
		yfile.addDefault("Pitch", 0);
		yfile.options().copyDefaults(true);
		try {
			yfile.save(file);
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}

	/**
	 * Each toggle slot is one index away from its perk slot, on the outer side. Odd perks use slot
	 * minus one (11 and 10, 20 and 19, 29 and 28, 38 and 37) and even perks use slot plus one (15
	 * and 16, 24 and 25, 33 and 34, 42 and 43).
	 */
	public void loadPerksConfig() {
		File file = new File("./plugins/ServerSystem/perks/config.yml");
		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
		yfile.addDefault("InventoryTitle", "&aPerks");
		yfile.addDefault("Perk1Slot", 11);
		yfile.addDefault("Perk2Slot", 15);
		yfile.addDefault("Perk3Slot", 20);
		yfile.addDefault("Perk4Slot", 24);
		yfile.addDefault("Perk5Slot", 29);
		yfile.addDefault("Perk6Slot", 33);
		yfile.addDefault("Perk7Slot", 38);
		yfile.addDefault("Perk8Slot", 42);
		yfile.addDefault("Perk1ToggleSlot", 10);
		yfile.addDefault("Perk2ToggleSlot", 16);
		yfile.addDefault("Perk3ToggleSlot", 19);
		yfile.addDefault("Perk4ToggleSlot", 25);
		yfile.addDefault("Perk5ToggleSlot", 28);
		yfile.addDefault("Perk6ToggleSlot", 34);
		yfile.addDefault("Perk7ToggleSlot", 37);
		yfile.addDefault("Perk8ToggleSlot", 43);
		// Item values are upper-case Material constant names stored as plain strings, and this
		// method never checks that they name a real material.
		yfile.addDefault("FillItem", "BLACK_STAINED_GLASS_PANE");
		yfile.addDefault("PerkItem1", "FEATHER");
		yfile.addDefault("PerkItem2", "SLIME_BALL");
		yfile.addDefault("PerkItem3", "GOLDEN_PICKAXE");
		yfile.addDefault("PerkItem4", "DIAMOND_SWORD");
		yfile.addDefault("PerkItem5", "DIAMOND_BOOTS");
		yfile.addDefault("PerkItem6", "FIRE_CHARGE");
		yfile.addDefault("PerkItem7", "SPYGLASS");
		yfile.addDefault("PerkItem8", "COOKED_BEEF");
		yfile.addDefault("ToggleNoPerm", "RED_DYE");
		yfile.addDefault("ToggleDeactivated", "GRAY_DYE");
		yfile.addDefault("ToggleActivated", "LIME_DYE");
		yfile.options().copyDefaults(true);
		try {
			yfile.save(file);
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
	}

	/**
	 * All 42 keys default to true and match one for one the names regCommand passes to
	 * Cmd.isEnabled. Setting a key to false leaves that command to Main.onCommand from the next
	 * enable on.
	 */
	public void loadCommandsData() {
		File file = new File("./plugins/ServerSystem/commands.yml");
		YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);

		yfile.addDefault("home", true);
		yfile.addDefault("sethome", true);
		yfile.addDefault("delhome", true);
		yfile.addDefault("listhomes", true);
		yfile.addDefault("workbench", true);
		yfile.addDefault("perks", true);
		yfile.addDefault("enderchest", true);
		yfile.addDefault("invsee", true);
		yfile.addDefault("fly", true);
		yfile.addDefault("flyspeed", true);
		yfile.addDefault("setspawn", true);
		yfile.addDefault("spawn", true);
		yfile.addDefault("tp", true);
		yfile.addDefault("tpo", true);
		yfile.addDefault("tpohere", true);
		yfile.addDefault("walkspeed", true);
		yfile.addDefault("msg", true);
		yfile.addDefault("reply", true);
		yfile.addDefault("day", true);
		yfile.addDefault("night", true);
		yfile.addDefault("midnight", true);
		yfile.addDefault("sun", true);
		yfile.addDefault("setwarp", true);
		yfile.addDefault("delwarp", true);
		yfile.addDefault("listwarps", true);
		yfile.addDefault("warp", true);
		yfile.addDefault("broadcast", true);
		yfile.addDefault("clearchat", true);
		yfile.addDefault("feed", true);
		yfile.addDefault("gamemode", true);
		yfile.addDefault("glow", true);
		yfile.addDefault("godmode", true);
		yfile.addDefault("hat", true);
		yfile.addDefault("head", true);
		yfile.addDefault("heal", true);
		yfile.addDefault("list", true);
		yfile.addDefault("multilines", true);
		yfile.addDefault("onlinetime", true);
		yfile.addDefault("playerinfo", true);
		yfile.addDefault("reload", true);
		yfile.addDefault("repair", true);
		yfile.addDefault("uuid", true);

		yfile.options().copyDefaults(true);

		try {
			yfile.save(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on every join, not only the first. The first-time distinction is made inside
	 * loadPlayerData through hasPlayedBefore.
	 */
	@EventHandler
	public void onFirstPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();

		loadPlayerData(player);
	}

	/**
	 * Ensures the per-player multilines and godmode files exist, each holding a single flag that
	 * defaults to false. For a first-time player the file is loaded and saved with the default,
	 * and the exists check that follows finds it and skips. A returning player's file is written
	 * only when it is missing, and since copyDefaults keeps present keys, a stored true is never
	 * turned back to false here.
	 */
	public static void loadPlayerData(Player player) {
		if (!player.hasPlayedBefore()) {
			// The file name is the player's UUID, so the data stays with the account across name
			// changes.
			File file = new File("./plugins/ServerSystem/data/multilines/" + player.getUniqueId() + ".yml");
			YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
			yfile.addDefault("Multilines", false);
			yfile.options().copyDefaults(true);
			try {
				// A failed save here is rethrown as a RuntimeException, which leaves the method
				// before the godmode file is handled. The missing-file branches below only print
				// the error and carry on.
				yfile.save(file);
			} catch (IOException e) {throw new RuntimeException(e);}
		}
		File xfile = new File("./plugins/ServerSystem/data/multilines/" + player.getUniqueId() + ".yml");
		if (!xfile.exists()) {
			File file = new File("./plugins/ServerSystem/data/multilines/" + player.getUniqueId() + ".yml");
			YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
			yfile.addDefault("Multilines", false);
			yfile.options().copyDefaults(true);
			try {
				yfile.save(file);
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}
		}
		if (!player.hasPlayedBefore()) {
			File file = new File("./plugins/ServerSystem/data/godmode/" + player.getUniqueId() + ".yml");
			YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
			yfile.addDefault("Godmode", false);
			yfile.options().copyDefaults(true);
			try {
				yfile.save(file);
			} catch (IOException e) {throw new RuntimeException(e);}
		}
		// Same pattern as the multilines file, under data/godmode with a Godmode key.
		File bfile = new File("./plugins/ServerSystem/data/godmode/" + player.getUniqueId() + ".yml");
		if (!bfile.exists()) {
			File file = new File("./plugins/ServerSystem/data/godmode/" + player.getUniqueId() + ".yml");
			YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
			yfile.addDefault("Godmode", false);
			yfile.options().copyDefaults(true);
			try {
				yfile.save(file);
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}
		}
	}
	@EventHandler
	public void onLinesDisableJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		if(!Config.getBoolean("Multilines")) {
			File file = new File("./plugins/ServerSystem/data/multilines/" + player.getUniqueId() + ".yml");
			YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
			// set replaces only the Multilines key, and save writes the file's other keys back
			// unchanged.
			yfile.set("Multilines", false);
			String msg = LangFile.getString("MultilinesCurrentlyDisabled");
			player.sendMessage(Config.getPrefix() + msg);
			try {
				yfile.save(file);
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}
		}
	}

	/**
	 * The task runs on the main thread, and its id is not kept, so it repeats until the plugin is
	 * disabled, when Bukkit cancels the plugin's tasks.
	 */
	public void startPlaytimeTimer() {
		// Adds one minute of online time per player every 1200 ticks
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				// Each run reads and writes one file per online player. A missing file is first
				// created with zero days, hours and minutes so that the load below starts from 0.
				for (Player players : Bukkit.getOnlinePlayers()) {
					File bfile = new File("./plugins/ServerSystem/data/onlinetime/" + players.getUniqueId() + ".yml");
					if (!bfile.exists()) {
						YamlConfiguration yconf = YamlConfiguration.loadConfiguration(bfile);
						yconf.addDefault("days", 0);
						yconf.addDefault("hours", 0);
						yconf.addDefault("minutes", 0);
						yconf.options().copyDefaults(true);
						try {
							yconf.save(bfile);
						} catch (IOException ioException) {
							ioException.printStackTrace();
						}
					}
					File file = new File("./plugins/ServerSystem/data/onlinetime/" + players.getUniqueId() + ".yml");
					YamlConfiguration yfile = YamlConfiguration.loadConfiguration(file);
					// getInt returns 0 for a missing key, so a file lacking any of the three
					// fields counts from zero in that field.
					int days = yfile.getInt("days");
					int hours = yfile.getInt("hours");
					int minutes = yfile.getInt("minutes");
					// Carry example: days 2, hours 23, minutes 59 becomes minutes 60, which resets
					// to 0 and raises hours to 24. The next check resets hours to 0 and raises
					// days, giving 3 days, 0 hours, 0 minutes. Minutes stay within 0 to 59 and
					// hours within 0 to 23 as long as the file starts inside those ranges.
					minutes++;
					if (minutes == 60) {
						minutes = 0;
						hours++;
					}
					if (hours == 24) {
						hours = 0;
						days++;
					}
					// All three fields are written back on every run, even when only minutes
					// changed.
					yfile.set("days", days);
					yfile.set("hours", hours);
					yfile.set("minutes", minutes);
					try {
						yfile.save(file);
					} catch (IOException ioException) {
						ioException.printStackTrace();
					}
				}
			}
		}, 1200, 1200);
	}
	/**
	 * Compares the first line returned by the update URL with the plugin's own version as plain
	 * strings, so any difference counts as an update. Example: remote 1.4 with local 1.4 prints
	 * nothing. Remote 1.5 with local 1.4 prints three console lines and sends the same three lines
	 * to each online operator.
	 */
	public void checkVersion() {
		try {
			// The address is the UpdateCheckURL value followed by resourceID. A malformed value
			// raises MalformedURLException, a subclass of IOException, and so ends in the same
			// catch as a failed connection.
			HttpURLConnection connection = (HttpURLConnection) new URL(Config.getString("UpdateCheckURL") + resourceID).openConnection();
			String version;
			// Try-with-resources closes the reader, and the finally block disconnects the
			// connection whether or not reading succeeded.
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
				version = reader.readLine();
			} finally {
				connection.disconnect();
			}

			// Version string declared in plugin.yml.
			String thisVersion = this.getDescription().getVersion();

			if (!version.equals(thisVersion)) {
				Bukkit.getConsoleSender().sendMessage(Config.getPrefix() + "§c§lNew Update available! New Version: §b§l" + version);
				Bukkit.getConsoleSender().sendMessage(Config.getPrefix() + "§aUpdate for Bugfixes and new Features!");
				Bukkit.getConsoleSender().sendMessage(Config.getPrefix() + "§dLink: " + Main.resourceLink);

				// Only operators online at this moment get the in-game notice; players who join
				// later are not told by this method.
				for (Player players : Bukkit.getOnlinePlayers()) {
					if (players.isOp()) {
						players.sendMessage(Config.getPrefix() + "§cNew Update available! New Version: §b§l" + version);
						players.sendMessage(Config.getPrefix() + "§aUpdate for Bugfixes and new Features!");
						players.sendMessage(Config.getPrefix() + "§dLink: " + Main.resourceLink);
					}
				}
			}
		} catch (IOException e) {
			// Any IOException, whether from a bad URL, opening the connection or reading, is
			// reported to the console, and enabling then continues normally.
			Bukkit.getConsoleSender().sendMessage(Config.getPrefix() + "§cCouldn't connect to spigotmc! Update checking: FAILED");
			e.printStackTrace();
		}
	}
}
