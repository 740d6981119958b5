// Stand-in for the Bukkit API (org.bukkit.inventory.ItemFactory): the server makes the meta of a fresh item.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public interface ItemFactory {
	ItemMeta getItemMeta(Material material);
}
