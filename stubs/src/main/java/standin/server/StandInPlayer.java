// Stand-in for CraftBukkit's online player (CraftPlayer): the state a server keeps for a player while online.
package standin.server;

import java.net.InetSocketAddress;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandInPlayer implements Player {
	private final StandInServer server;
	private final String name;
	private final boolean playedBefore;
	private final int port;
	private final List<String> log;
	Location location;
	GameMode mode = GameMode.SURVIVAL;
	double health = 20;
	int food = 20;
	boolean allowFlight, flying;
	float walkSpeed = 0.2f, flySpeed = 0.1f;
	final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	final StandInInventory.Player inventory = new StandInInventory.Player();
	final StandInInventory enderChest = new StandInInventory("Ender Chest", 27);
	/** The view the player opened, or null while they only see their own inventory. */
	View view;
	private final View own = new View(new StandInInventory("Crafting", 5), "Crafting");
	private final Spigot spigot = new Spigot() {
		@Override
		public void sendMessage(BaseComponent... components) { StandInPlayer.this.sendMessage(BaseComponent.toLegacyText(components)); }
	};

	StandInPlayer(StandInServer server, String name, boolean playedBefore, int port, List<String> log, Location location) {
		this.server = server;
		this.name = name;
		this.playedBefore = playedBefore;
		this.port = port;
		this.log = log;
		this.location = location;
	}

	final class View extends InventoryView {
		private final Inventory top;
		private final String title;

		View(Inventory top, String title) {
			this.top = top;
			this.title = title;
		}

		@Override public Inventory getTopInventory() { return top; }
		@Override public Inventory getBottomInventory() { return inventory; }
		@Override public HumanEntity getPlayer() { return StandInPlayer.this; }
		@Override public String getTitle() { return title; }
	}

	@Override public void sendMessage(String message) { StandInServer.receive(name, log, message); }
	/**
	 * The title goes out as one chat line, unlike Bukkit, which shows it on screen with fade
	 * times.
	 */
	@Override public void sendTitle(String title, String subtitle) { sendMessage("title: " + title + " / " + subtitle); }
	@Override public Spigot spigot() { return spigot; }
	@Override public String getName() { return name; }
	@Override public String getDisplayName() { return name; }
	@Override public UUID getUniqueId() { return StandInServer.uuid(name); }
	@Override public boolean hasPlayedBefore() { return playedBefore; }
	@Override public boolean isOp() { return server.ops.contains(name.toLowerCase()); }
	/**
	 * Ops pass every node here, unlike Bukkit, where a node whose default is false stays unset for
	 * ops.
	 */
	@Override public boolean hasPermission(String node) { return isOp() || server.perms.getOrDefault(name.toLowerCase(), Set.of()).contains(node.toLowerCase()); }
	@Override public InetSocketAddress getAddress() { return new InetSocketAddress("127.0.0.1", port); }

	/** Prints the reason; the player then leaves with a quit event. */
	@Override
	public void kickPlayer(String message) {
		// No PlayerKickEvent is fired, unlike Bukkit, and a player no longer online is left alone.
		if (server.getPlayer(getUniqueId()) != this) return;
		sendMessage("kicked: " + message);
		server.quit(name);
	}

	@Override public Location getLocation() { return location.clone(); }
	@Override public World getWorld() { return location.getWorld(); }

	@Override
	public boolean teleport(Location to) {
		// Always moves and returns true, while Bukkit fires PlayerTeleportEvent and returns false
		// if it is cancelled.
		location = to.clone();
		return true;
	}

	@Override public GameMode getGameMode() { return mode; }

	/** As Minecraft does, creative and spectator allow flight (spectators fly), the others do not. */
	@Override
	public void setGameMode(GameMode mode) {
		if (mode == null) throw new IllegalArgumentException("GameMode cannot be null");
		this.mode = mode;
		allowFlight = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
		flying = mode == GameMode.SPECTATOR || allowFlight && flying;
	}

	@Override public double getHealth() { return health; }
	/**
	 * Fixed at 20, unlike Bukkit, which reads the player's max-health attribute.
	 */
	@Override public double getMaxHealth() { return 20; }

	@Override
	public void setHealth(double health) {
		if (health < 0 || health > getMaxHealth()) throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + "(" + health + ")");
		this.health = health;
	}

	@Override public int getFoodLevel() { return food; }
	@Override public void setFoodLevel(int value) { food = value; }
	@Override public boolean getAllowFlight() { return allowFlight; }

	@Override
	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
		flying &= flight;
	}

	@Override public boolean isFlying() { return flying; }

	@Override
	public void setFlying(boolean value) {
		if (value && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
		flying = value;
	}

	private static float speed(float value) {
		if (value < -1f) throw new IllegalArgumentException(value + " is too low");
		if (value > 1f) throw new IllegalArgumentException(value + " is too high");
		return value;
	}

	@Override public float getWalkSpeed() { return walkSpeed; }
	@Override public void setWalkSpeed(float value) { walkSpeed = speed(value); }
	@Override public float getFlySpeed() { return flySpeed; }
	@Override public void setFlySpeed(float value) { flySpeed = speed(value); }

	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	@Override public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
	@Override public Collection<PotionEffect> getActivePotionEffects() { return List.copyOf(effects.values()); }
	@Override public StandInInventory.Player getInventory() { return inventory; }
	@Override public Inventory getEnderChest() { return enderChest; }
	/**
	 * Does nothing, while Bukkit resends the inventory to the client.
	 */
	@Override public void updateInventory() {}

	/** Opens the inventory in a view titled as Minecraft titles it (a created inventory: its title; a player's: "Player"). */
	@Override
	public InventoryView openInventory(Inventory top) { return open(top, top instanceof StandInInventory s ? s.title : "Chest"); }

	@Override
	public InventoryView openWorkbench(Location location, boolean force) { return open(new StandInInventory("Crafting", 10), "Crafting"); }

	private InventoryView open(Inventory top, String title) {
		closeInventory();
		return view = new View(top, title);
	}

	/** The opened view, or else the player's own inventory view (titled "Crafting", as Minecraft does). */
	@Override public InventoryView getOpenInventory() { return view != null ? view : own; }

	/** Fires InventoryCloseEvent for an opened view. */
	@Override
	public void closeInventory() {
		View closing = view;
		if (closing == null) return;
		view = null;
		server.callEvent(new InventoryCloseEvent(closing));
	}
}
