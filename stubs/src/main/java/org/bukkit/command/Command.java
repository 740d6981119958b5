// Stand-in for the Bukkit API (org.bukkit.command.Command): only the members ServerSystem and the stand-in server call.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public abstract class Command {
	private final String name;
	protected String usageMessage;

	/** As Bukkit does, a command with no usage in plugin.yml has the usage "/name". */
	protected Command(String name) {
		this.name = name;
		usageMessage = "/" + name;
	}

	public String getName() { return name; }

	public Command setUsage(String usage) {
		usageMessage = usage == null ? "" : usage;
		return this;
	}

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

	/** Bukkit's default: the online players whose names start with the last argument. */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		List<String> names = new ArrayList<>();
		if (args.length == 0) return names;
		// Players hidden from the sender are listed too, which Bukkit leaves out.
		for (Player p : Bukkit.getOnlinePlayers()) if (StringUtil.startsWithIgnoreCase(p.getName(), args[args.length - 1])) names.add(p.getName());
		names.sort(String.CASE_INSENSITIVE_ORDER);
		return names;
	}
}
