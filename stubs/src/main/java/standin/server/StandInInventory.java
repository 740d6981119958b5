// Stand-in for CraftBukkit's inventories (CraftInventory, and CraftInventoryPlayer: 36 slots, armour and off hand).
package standin.server;

import java.util.HashMap;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements Inventory {
	/** The title a view of this inventory shows. */
	final String title;
	final ItemStack[] items;

	StandInInventory(String title, int size) {
		this.title = title;
		items = new ItemStack[size];
	}

	int storageSize() { return items.length; }

	@Override public int getSize() { return items.length; }
	@Override public ItemStack getItem(int index) { return items[index]; }
	@Override public void setItem(int index, ItemStack item) { items[index] = item == null || item.getType() == Material.AIR ? null : item.clone(); }

	@Override
	public int firstEmpty() {
		for (int i = 0; i < storageSize(); i++) if (items[i] == null) return i;
		return -1;
	}

	/** Each stack goes to the first empty slot (stacks are not merged); what finds none is returned by its index. */
	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < add.length; i++) {
			int slot = firstEmpty();
			// An oversized stack stays whole in one slot; CraftBukkit splits it by the maximum
			// stack size.
			if (slot < 0) left.put(i, add[i]); else setItem(slot, add[i]);
		}
		return left;
	}

	/** Slots 0-8 hot bar (0 is the main hand), 9-35 storage, 36-39 boots to helmet, 40 off hand. */
	static final class Player extends StandInInventory implements PlayerInventory {
		Player() { super("Player", 41); }

		@Override int storageSize() { return 36; }

		@Override
		public ItemStack getItemInMainHand() {
			ItemStack item = items[0];
			return item != null ? item : new ItemStack(Material.AIR);
		}

		@Override public void setItemInMainHand(ItemStack item) { setItem(0, item); }
		@Override public ItemStack getHelmet() { return items[39]; }
		@Override public void setHelmet(ItemStack helmet) { setItem(39, helmet); }
	}
}
