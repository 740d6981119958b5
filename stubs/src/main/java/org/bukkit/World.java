// Stand-in for the Bukkit API (org.bukkit.World): only the members ServerSystem and the stand-in server call.
package org.bukkit;

public interface World {
	String getName();
	long getTime();
	void setTime(long time);
	boolean hasStorm();
	void setStorm(boolean storm);
	boolean isThundering();
	void setThundering(boolean thundering);
	Location getSpawnLocation();
}
