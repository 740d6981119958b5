// Stand-in for the Bukkit API (org.bukkit.inventory.PlayerInventory): only the members ServerSystem calls.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
	/** The live stack in the main hand; an AIR stack when the hand is empty. */
	ItemStack getItemInMainHand();
	void setItemInMainHand(ItemStack item);
	ItemStack getHelmet();
	void setHelmet(ItemStack helmet);
}
