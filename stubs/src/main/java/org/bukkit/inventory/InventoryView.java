// Stand-in for the Bukkit API (org.bukkit.inventory.InventoryView): only the members ServerSystem and the stand-in server call.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
	public abstract Inventory getTopInventory();
	public abstract Inventory getBottomInventory();
	public abstract HumanEntity getPlayer();
	public abstract String getTitle();

	public Inventory getInventory(int rawSlot) {
		return rawSlot < 0 ? null : rawSlot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory();
	}

	/** Raw slots past the top inventory are the player's inventory: slots 9 to 35, then the hot bar 0 to 8. */
	public int convertSlot(int rawSlot) {
		// Unlike Bukkit, the armour slots of the crafting view are not mapped.
		int slot = rawSlot - getTopInventory().getSize();
		return slot < 0 ? rawSlot : slot >= 27 ? slot - 27 : slot + 9;
	}

	/** The live stack in that raw slot; an AIR stack when it is empty. */
	public ItemStack getItem(int rawSlot) {
		Inventory inventory = getInventory(rawSlot);
		ItemStack item = inventory == null ? null : inventory.getItem(convertSlot(rawSlot));
		return item != null ? item : new ItemStack(Material.AIR);
	}
}
