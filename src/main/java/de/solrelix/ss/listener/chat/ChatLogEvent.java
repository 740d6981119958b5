package de.solrelix.ss.listener.chat;

import de.solrelix.ss.Config.Config;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatLogEvent implements Listener{
	/**
	 * Runs on the async chat thread. Each message loads and rewrites the whole day file, one chat
	 * thread at a time, so two players chatting at once do not overwrite each other's entries.
	 */
	@EventHandler
	public synchronized void onChatLog(AsyncPlayerChatEvent event) {
		
		Player player = event.getPlayer();
		
		
		if (Config.getBoolean("ChatLog") == true) {
			
			Date date = new Date(System.currentTimeMillis());
			
			// The pattern is day.month.year. It becomes the per-day file name.
			String dd_mm_yyyy = new SimpleDateFormat("dd.MM.yyyy").format(date);
			String hour_min_sec = new SimpleDateFormat("HH:mm:ss").format(date);
			
			File logFile = new File("./plugins/ServerSystem/data/chatlog/" + player.getName() + "/" + dd_mm_yyyy + ".yml");
			YamlConfiguration yLogFile = YamlConfiguration.loadConfiguration(logFile);
			
			// The key is time to the second plus the player name. Two messages from one player in
			// the same second share a key, and only the last is kept. § is stripped so colour
			// codes are not stored.
			yLogFile.set("ChatLog." + hour_min_sec + ":" + player.getName(), event.getMessage().replace("§", ""));
			
			try {
				yLogFile.save(logFile);
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			
			
			//General Chatlogs - one file per day for all players
			Date general_date = new Date(System.currentTimeMillis());
			// The second timestamp is taken separately, so it can differ by a second from the
			// per-player entry.
			String general_dd_mm_yyyy = new SimpleDateFormat("dd.MM.yyyy").format(general_date);
			String general_hour_min_sec = new SimpleDateFormat("HH:mm:ss").format(general_date);
			
			File generalLogFile = new File("./plugins/ServerSystem/data/general_chatlog/" + general_dd_mm_yyyy + ".yml");
			YamlConfiguration yGeneralLogFile = YamlConfiguration.loadConfiguration(generalLogFile);
			yGeneralLogFile.set("ChatLog." + general_hour_min_sec + ":" + player.getName(), event.getMessage().replace("§", ""));
			try {
				yGeneralLogFile.save(generalLogFile);
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
	}
}
