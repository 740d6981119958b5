// Stand-in for the Bukkit API (org.bukkit.inventory.Inventory): only the members ServerSystem and the stand-in server call.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
	int getSize();
	/** The live stack in that slot, or null when it is empty. */
	ItemStack getItem(int index);
	/** Stores a copy of the stack; null or AIR empties the slot. */
	void setItem(int index, ItemStack item);
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
	int firstEmpty();
}
