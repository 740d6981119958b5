// Stand-in for the Bukkit API (org.bukkit.Material): the materials ServerSystem names and a few common ones, with their durability.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, DIAMOND, FEATHER, SLIME_BALL, FIRE_CHARGE, SPYGLASS, COOKED_BEEF, RED_DYE, GRAY_DYE, LIME_DYE,
	BLACK_STAINED_GLASS_PANE, PLAYER_HEAD, GOLDEN_PICKAXE(32), DIAMOND_SWORD(1561), DIAMOND_HELMET(363), DIAMOND_BOOTS(429);

	private final short maxDurability;

	Material() { this(0); }
	Material(int maxDurability) { this.maxDurability = (short) maxDurability; }

	public short getMaxDurability() { return maxDurability; }

	/** The material of exactly that name, or null. */
	public static Material getMaterial(String name) {
		for (Material m : values()) if (m.name().equals(name)) return m;
		return null;
	}
}
