// Stand-in for the Bukkit API (org.bukkit.entity.HumanEntity, with LivingEntity's and Damageable's members): only the members ServerSystem and tests call.
package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface HumanEntity extends Entity, InventoryHolder {
	@Override PlayerInventory getInventory();
	Inventory getEnderChest();
	InventoryView openInventory(Inventory inventory);
	InventoryView openWorkbench(Location location, boolean force);
	InventoryView getOpenInventory();
	void closeInventory();
	GameMode getGameMode();
	void setGameMode(GameMode mode);
	double getHealth();
	void setHealth(double health);
	double getMaxHealth();
	boolean addPotionEffect(PotionEffect effect);
	void removePotionEffect(PotionEffectType type);
	Collection<PotionEffect> getActivePotionEffects();
}
