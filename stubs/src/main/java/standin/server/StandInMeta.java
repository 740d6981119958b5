// Stand-in for CraftBukkit's item meta (CraftMetaItem, and CraftMetaSkull for player heads).
package standin.server;

import java.util.Objects;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class StandInMeta implements ItemMeta {
	String displayName, localizedName, owner;

	@Override public boolean hasDisplayName() { return displayName != null; }
	@Override public String getDisplayName() { return displayName; }
	@Override public void setDisplayName(String name) { displayName = name; }
	@Override public String getLocalizedName() { return localizedName; }
	@Override public void setLocalizedName(String name) { localizedName = name; }

	@Override
	public StandInMeta clone() {
		try { return (StandInMeta) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof StandInMeta m && m.getClass() == getClass() && Objects.equals(displayName, m.displayName)
			&& Objects.equals(localizedName, m.localizedName) && Objects.equals(owner, m.owner);
	}

	@Override
	public int hashCode() { return Objects.hash(displayName, localizedName, owner); }

	static final class Skull extends StandInMeta implements SkullMeta {
		@Override public String getOwner() { return owner; }
		/**
		 * Takes any name; CraftBukkit refuses names over 16 characters with false.
		 */
		@Override public boolean setOwner(String name) { owner = name; return true; }
	}
}
