package de.solrelix.ss.perks;

import de.solrelix.ss.misc.Utility;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Perk 5 ("No Fall damage") is no potion effect, so it is applied here.
 */
public class PerkEventHandler implements Listener {

    @EventHandler
    public void onFallDamage(EntityDamageEvent event) {
        // Only fall damage from players is cancelled; the type check comes before the cast.
        if (event.getEntity() instanceof Player && event.getCause() == EntityDamageEvent.DamageCause.FALL
                && Utility.hasPerk5Active((Player) event.getEntity())) {
            // Cancelling removes the fall damage entirely rather than reducing it.
            event.setCancelled(true);
        }
    }
}
