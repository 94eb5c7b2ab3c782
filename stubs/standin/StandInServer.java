// Stand-in for the Spigot server: its online players and the plug-in's listeners.
package standin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public final class StandInServer implements Server, PluginManager {

    private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public StandInServer() { Bukkit.setServer(this); }

    public static World world(String name) { return () -> name; }

    public OnlinePlayer addPlayer(String name, String worldName) {
        OnlinePlayer player = new OnlinePlayer(name, world(worldName));
        players.put(name, player);
        return player;
    }

    @Override public Collection<OnlinePlayer> getOnlinePlayers() { return players.values(); }

    @Override public PluginManager getPluginManager() { return this; }

    @Override public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    @Override
    public void callEvent(Event event) {
        for (Listener listener : listeners)
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
    }

    public static final class OnlinePlayer implements Player {

        private final String name;
        private World world;
        private String playerListName;
        private String displayName;

        OnlinePlayer(String name, World world) {
            this.name = playerListName = displayName = name;
            this.world = world;
        }

        @Override public String getName() { return name; }

        @Override public World getWorld() { return world; }

        public void setWorld(World world) { this.world = world; }

        public String getPlayerListName() { return playerListName; }

        @Override public void setPlayerListName(String name) { playerListName = name; }

        public String getDisplayName() { return displayName; }

        @Override public void setDisplayName(String name) { displayName = name; }

    }

}
