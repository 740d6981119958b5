package de.solrelix.ss.cmd.msg;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Remembers who each player last exchanged a private message with, so /reply reaches them.
 */
public class msgManager {

    /**
     * Keyed by UUID so a target who logs out and back in is found again. Nothing in this class
     * ever removes an entry.
     */
    private static HashMap<UUID, UUID> replyTargets = new HashMap<UUID, UUID>();

    /**
     * After the sender messages the target, each one's reply goes to the other.
     */
    public static void setReplyTarget(Player sender, Player target) {
        replyTargets.put(sender.getUniqueId(), target.getUniqueId());
        // A later message overwrites both entries. If C then messages A, A replies to C while B
        // still replies to A.
        replyTargets.put(target.getUniqueId(), sender.getUniqueId());
    }

    /**
     * Null when the player has no target, or the target is no longer online.
     */
    public static Player getReplyTarget(Player player) {
        UUID target = replyTargets.get(player.getUniqueId());
        return target == null ? null : Bukkit.getPlayer(target);
    }
}
