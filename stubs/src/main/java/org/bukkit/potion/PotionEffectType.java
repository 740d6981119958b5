// Stand-in for the Bukkit API (org.bukkit.potion.PotionEffectType): the effects ServerSystem gives.
package org.bukkit.potion;

public class PotionEffectType {
	public static final PotionEffectType SPEED = new PotionEffectType("SPEED"), JUMP = new PotionEffectType("JUMP"),
		FAST_DIGGING = new PotionEffectType("FAST_DIGGING"), INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE"),
		FIRE_RESISTANCE = new PotionEffectType("FIRE_RESISTANCE"), NIGHT_VISION = new PotionEffectType("NIGHT_VISION"),
		SATURATION = new PotionEffectType("SATURATION"), GLOWING = new PotionEffectType("GLOWING");

	private final String name;

	private PotionEffectType(String name) { this.name = name; }

	public String getName() { return name; }

	@Override
	public String toString() { return name; }
}
