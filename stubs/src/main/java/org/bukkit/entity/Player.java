// Stand-in for the Bukkit API (org.bukkit.entity.Player): only the members ServerSystem and tests call.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.OfflinePlayer;

public interface Player extends HumanEntity, OfflinePlayer {
	String getDisplayName();
	InetSocketAddress getAddress();
	void kickPlayer(String message);
	void sendTitle(String title, String subtitle);
	void updateInventory();
	int getFoodLevel();
	void setFoodLevel(int value);
	boolean getAllowFlight();
	void setAllowFlight(boolean flight);
	boolean isFlying();
	void setFlying(boolean value);
	float getWalkSpeed();
	void setWalkSpeed(float value);
	float getFlySpeed();
	void setFlySpeed(float value);
	Spigot spigot();

	class Spigot {
		public void sendMessage(BaseComponent... components) { throw new UnsupportedOperationException("Not supported yet."); }
	}
}
