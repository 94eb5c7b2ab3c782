// Stand-in for the Spigot server, and an example start that loads SimpleNick and drives it from console lines.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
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
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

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

    /**
     * The plugin argument is ignored.
     */
    @Override public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    @Override
    public void callEvent(Event event) {
        // Every public annotated method whose first parameter accepts the event is called, whereas
        // Bukkit also finds non-public handlers, skips methods without exactly one parameter and
        // orders handlers by priority.
        for (Listener listener : listeners)
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        // A failing handler aborts the whole call here, whereas Spigot logs the
                        // error and goes on to the other handlers.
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

        /**
         * Here and in setDisplayName a null name is stored as is, whereas Bukkit resets a null
         * name to the player's name.
         */
        @Override public void setPlayerListName(String name) { playerListName = name; }

        public String getDisplayName() { return displayName; }

        @Override public void setDisplayName(String name) { displayName = name; }

    }

    private static void enable() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = Class.forName((String) description.get("main"))
                .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.onLoad();
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        enable();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            OnlinePlayer player = words.length == 3 ? server.players.get(words[1]) : null;
            if (words.length == 3 && words[0].equals("join")) {
                player = server.addPlayer(words[1], words[2]);
                server.callEvent(new PlayerJoinEvent(player, null));
            } else if (player != null && words[0].equals("move")) {
                World from = player.getWorld();
                player.setWorld(world(words[2]));
                server.callEvent(new PlayerChangedWorldEvent(player, from));
            } else if (line.trim().equals("reload")) {
                server.listeners.clear();
                enable();
            } else {
                System.out.println("usage: join <player> <world> | move <player> <world> | reload");
                continue;
            }
            for (OnlinePlayer each : player != null ? List.of(player) : server.getOnlinePlayers())
                System.out.println(each.getName() + ": list=" + each.getPlayerListName() + " chat=" + each.getDisplayName());
        }
    }

}
