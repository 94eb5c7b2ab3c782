package org.cyleza.simplenick.handler;

import org.bukkit.entity.Player;
import org.cyleza.simplenick.Nick;

/**
 * The basis of how Nick Handlers work.
 * Many Handlers can be registered simultaneously for one Nick.
 * Evaluates optional, specific options to give a little more Freedom
 * about when to display what Nick.
 */
public interface NickHandler {

    /**
     * Writes the Nick Data of a Preset into custom Data Storage.
     * @param nick Nick Preset
     * @param options Handler specific Options
     */
    void register(Nick nick, Object options);

    /**
     * Gets called onEnable once and if you do something via "/reload".
     * @param players Targets
     */
    void reload(Player[] players);

}
