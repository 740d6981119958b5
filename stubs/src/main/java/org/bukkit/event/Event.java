// Stand-in for the Bukkit API (org.bukkit.event.Event): the base of every event the stand-in server fires.
package org.bukkit.event;

public abstract class Event {}
