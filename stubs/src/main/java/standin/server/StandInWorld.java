// Stand-in for CraftBukkit's world (CraftWorld): a name, the time of day and the weather.
package standin.server;

import org.bukkit.Location;
import org.bukkit.World;

public class StandInWorld implements World {
	private final String name;
	long fullTime;
	boolean storm, thunder;

	StandInWorld(String name) { this.name = name; }

	@Override public String getName() { return name; }
	@Override public long getTime() { return Math.floorMod(fullTime, 24000L); }
	/** As Minecraft does, the day goes on to the next time of day that is the given one. */
	@Override public void setTime(long time) { fullTime += Math.floorMod(time - fullTime, 24000L); }
	@Override public boolean hasStorm() { return storm; }
	@Override public void setStorm(boolean storm) { this.storm = storm; }
	@Override public boolean isThundering() { return thunder; }
	@Override public void setThundering(boolean thundering) { thunder = thundering; }
	@Override public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }
}
