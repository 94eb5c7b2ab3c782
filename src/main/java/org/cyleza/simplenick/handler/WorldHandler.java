package org.cyleza.simplenick.handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.cyleza.simplenick.Nick;

/**
 * A handler to register separate Nicks for different Dimensions.
 */
public final class WorldHandler implements NickHandler, Listener {

    /**
     * Just a Storage for the Nick Data, keyed by world name
     */
    private static final Map<String, Nick> dimensions;

    static {
        // Static so every WorldHandler instance, including the listener, shares the same nicks.
        dimensions = new HashMap<>();
    }

    @Override
    public void register(Nick nick, Object options) {
        // Options may be one world name or a list of them; a later preset naming the same world
        // replaces the earlier nick.
        for (Object world : options instanceof List<?> worlds ? worlds : List.of(options))
            dimensions.put((String) world, nick);
    }

    /**
     * Applies the Data onEnable and when you reload the Server.
     * @param players Targets
     */
    @Override
    public void reload(Player[] players) {
        // Treats each player as if they had just entered their current world.
        for (Player player : players)
            onChangeDimension(new PlayerChangedWorldEvent(player, player.getWorld()));
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        refresh(e.getPlayer());
    }

    @EventHandler
    public void onChangeDimension(PlayerChangedWorldEvent e) {
        refresh(e.getPlayer());
    }

    private void refresh(Player player) {
        String world = player.getWorld().getName();

        // Players in a world with no preset keep their current names.
        if (dimensions.containsKey(world))
            dimensions.get(world).apply(player);
    }

}
