// Stand-in for the Bukkit API (org.bukkit.command.PluginCommand): only the members ServerSystem and the stand-in server call.
package org.bukkit.command;

import java.util.List;
import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
	private final Plugin owningPlugin;
	private CommandExecutor executor;
	private TabCompleter completer;

	/** Protected in Bukkit, where the command map builds it; public here for the stand-in server. */
	public PluginCommand(String name, Plugin owner) {
		super(name);
		owningPlugin = owner;
		executor = owner;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		// Unlike Bukkit, no testPermission check runs first. A disabled plugin throws
		// IllegalStateException, not CommandException, and errors from onCommand are not wrapped.
		if (!owningPlugin.isEnabled()) throw new IllegalStateException("Cannot execute command '" + label + "' in plugin " + owningPlugin.getName() + " - plugin is disabled.");
		boolean success = executor.onCommand(sender, this, label, args);
		if (!success && !usageMessage.isEmpty()) for (String line : usageMessage.replace("<command>", label).split("\n")) sender.sendMessage(line);
		return success;
	}

	public void setExecutor(CommandExecutor executor) { this.executor = executor == null ? owningPlugin : executor; }
	public CommandExecutor getExecutor() { return executor; }
	public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
	public TabCompleter getTabCompleter() { return completer; }
	public Plugin getPlugin() { return owningPlugin; }

	@Override
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		List<String> completions = completer == null ? null : completer.onTabComplete(sender, this, alias, args);
		if (completions == null && executor instanceof TabCompleter t) completions = t.onTabComplete(sender, this, alias, args);
		return completions != null ? completions : super.tabComplete(sender, alias, args);
	}
}
