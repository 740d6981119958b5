// Stand-in for the Bukkit API (org.bukkit.command.CommandSender, with Permissible's members): only the members ServerSystem calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
	String getName();
	boolean hasPermission(String name);
	boolean isOp();
}
