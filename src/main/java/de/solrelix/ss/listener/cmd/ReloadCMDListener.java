/*
 * Intercepts the reload command at HIGHEST priority, from players and from the console, while the
 * reload command is enabled. It cancels the normal handling and runs its own sequence: a console
 * notice, then Reload.onReload to kick players without bypass and set the reload flag, then
 * Bukkit's data, whitelist and full server reloads.
 */
package de.solrelix.ss.listener.cmd;

import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;
import de.solrelix.ss.features.Reload;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;

public class ReloadCMDListener implements Listener {
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onReloadCommand(PlayerCommandPreprocessEvent event) {
    	
    	Player player = event.getPlayer();
    	String cmd = event.getMessage();
    	
    	if (Cmd.isEnabled("reload") == true) {
    		// Only the bare forms match regardless of case; startsWith is case-sensitive, so /RL
    		// is caught but /RL now is not.
    		if (cmd.equalsIgnoreCase("/reload") || cmd.equalsIgnoreCase("/rl") || cmd.startsWith("/rl ") || cmd.startsWith("/reload ")) {
    			
    			// The event is cancelled before the permission check, so a player without
    			// system.reload gets only the no-permission message and the built-in reload never
    			// runs.
    			event.setCancelled(true);
    			
    			if (player.hasPermission("system.reload")) {
    				Bukkit.getConsoleSender().sendMessage(Config.getPrefix() + LangFile.getString("ReloadTitle1"));
    				// The kicks and the saved flag happen before Bukkit.reload starts reloading
    				// plugins.
    				Reload.onReload();
    				Bukkit.reloadData();
    				Bukkit.reloadWhitelist();
    				Bukkit.reload();
    			}else {
    				player.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
    			}
			}
		}
	}
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onReloadCommandByConsole(ServerCommandEvent event) {
    	String cmd = event.getCommand();
    	
    	if (Cmd.isEnabled("reload") == true) {
    		// Console input arrives without a slash, and only the bare words match, so reload with
    		// arguments passes through uncancelled.
    		if (cmd.equalsIgnoreCase("reload") || cmd.equalsIgnoreCase("rl")) {
    			event.setCancelled(true);
    			Bukkit.getConsoleSender().sendMessage(Config.getPrefix() + LangFile.getString("ReloadTitle1"));
				Reload.onReload();
				Bukkit.reloadData();
				Bukkit.reloadWhitelist();
				Bukkit.reload();
    		}
    	}
	}
}
