package org.cyleza.simplenick;

import org.bukkit.entity.Player;

/**
 * Handlers store Nicks and call apply whenever a player's names should change.
 */
public interface Nick {

    /**
     * Method to configure the Player based on Nick.
     * @param player Target
     */
    void apply(Player player);

}
