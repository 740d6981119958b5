// Stand-in for the Bukkit API (org.bukkit.Server): only the members ServerSystem and bStats call.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	String getName();
	String getVersion();
	boolean getOnlineMode();
	int getMaxPlayers();
	Collection<? extends Player> getOnlinePlayers();
	Player getPlayer(String name);
	Player getPlayer(UUID id);
	OfflinePlayer getOfflinePlayer(String name);
	World getWorld(String name);
	List<World> getWorlds();
	BukkitScheduler getScheduler();
	PluginManager getPluginManager();
	ConsoleCommandSender getConsoleSender();
	ItemFactory getItemFactory();
	PluginCommand getPluginCommand(String name);
	int broadcastMessage(String message);
	Inventory createInventory(InventoryHolder owner, int size, String title);
	void reload();
	void reloadData();
	void reloadWhitelist();
}
