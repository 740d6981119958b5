/*
 * Restores the item in the player's main hand to full durability by setting its damage value to 0.
 * Only a player with the permission and no arguments can use it. Console senders are told they
 * must be a player.
 */
package de.solrelix.ss.cmd;

import de.solrelix.ss.Config.Bkkit;
import de.solrelix.ss.Config.Cmd;
import de.solrelix.ss.Config.Config;
import de.solrelix.ss.Config.LangFile;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Command_Repair implements CommandExecutor {
	
	private String usage = LangFile.getString("Usage").replace("%usage%", "/repair");
	
	public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
		if (Cmd.isEnabled("repair")) {
			if(sender instanceof Player) {
				Player player = (Player) sender;
				if(player.hasPermission("system.repair")) {
					if(args.length == 0) {
						ItemStack is = player.getInventory().getItemInMainHand();
						int current_dur = is.getDurability();
						int max_dur = is.getType().getMaxDurability();
	
						// Materials that cannot be damaged report a maximum durability of 0, so an
						// empty hand or a plain block is rejected here as not repairable.
						if(max_dur >= 3) {
							// getDurability is the damage taken. A pickaxe with maximum 250 and
							// damage 40 passes and is reset to 0, and an undamaged item also
							// passes and is left unchanged.
							if(current_dur < max_dur) {
								is.setDurability((short) 0);
								player.sendMessage(Config.getPrefix() + LangFile.getString("ItemRepaired"));
	
							} else player.sendMessage(Config.getPrefix() + LangFile.getString("NoRepairableItemInHand"));
						} else player.sendMessage(Config.getPrefix() + LangFile.getString("NoRepairableItemInHand"));
					} else player.sendMessage(Config.getPrefix() + usage);
				} else player.sendMessage(Config.getPrefix() + LangFile.getNoPermission());
			} else sender.sendMessage(Config.getPrefix() + LangFile.getMustBeAPlayer());
		} else sender.sendMessage(Bkkit.cmdNotFound());
		return true;
	}

}
