// Stand-in for the Bukkit API (org.bukkit.inventory.meta.ItemMeta): only the members ServerSystem calls.
package org.bukkit.inventory.meta;

public interface ItemMeta extends Cloneable {
	boolean hasDisplayName();
	String getDisplayName();
	void setDisplayName(String name);
	String getLocalizedName();
	void setLocalizedName(String name);
	ItemMeta clone();
}
