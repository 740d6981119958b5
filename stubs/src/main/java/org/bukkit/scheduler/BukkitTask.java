// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitTask): bStats only receives it.
package org.bukkit.scheduler;

public interface BukkitTask {}
