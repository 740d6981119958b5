// Stand-in for the Bukkit API (org.bukkit.event.inventory.InventoryClickEvent): a click on a raw slot of a view (top inventory first).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private final int rawSlot;
	private boolean cancel;

	public InventoryClickEvent(InventoryView view, int rawSlot) {
		super(view);
		this.rawSlot = rawSlot;
	}

	public HumanEntity getWhoClicked() { return transaction.getPlayer(); }
	/**
	 * For a click outside the window (SlotType.OUTSIDE) Bukkit returns null here, but this stub
	 * always asks the view.
	 */
	public ItemStack getCurrentItem() { return transaction.getItem(rawSlot); }
	public int getSlot() { return transaction.convertSlot(rawSlot); }
	public int getRawSlot() { return rawSlot; }
	public Inventory getClickedInventory() { return transaction.getInventory(rawSlot); }
	@Override public boolean isCancelled() { return cancel; }
	@Override public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
