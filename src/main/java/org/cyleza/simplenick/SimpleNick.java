/*
 * Reads config.yml into nick presets at load time and applies them to online players at enable.
 * onLoad registers the "dimension" handler, creates an empty config if none exists, then builds a
 * BaseNick from each preset's inChat and inList strings and passes it, with each option under that
 * preset's "handlers" map, to the matching handler. onEnable registers a WorldHandler as event
 * listener and calls reload on every registered handler with the online players.
 */
package org.cyleza.simplenick;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.cyleza.simplenick.handler.NickHandler;
import org.cyleza.simplenick.handler.WorldHandler;
import org.yaml.snakeyaml.Yaml;

public final class SimpleNick extends JavaPlugin {

    private static final Map<String, NickHandler> handlers;

    static {
        handlers = new HashMap<>();
    }

    @Override @SuppressWarnings("unchecked")
    public void onLoad() {
        // Nick Handler Registration (Config gets parsed below)
        handlers.put("dimension", new WorldHandler());

        // Config Preparation
        File config = new File(getDataFolder() + "/config.yml");

        // The data folder is created first because Files.createFile fails when the parent
        // directory is missing.
        if (!config.exists())
            try {
                getDataFolder().mkdirs();
                Files.createFile(Path.of(getDataFolder() + "/config.yml"));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        try {
            // For an empty file, such as a freshly created one, SnakeYAML returns null, so no
            // preset is registered.
            Map<Object, Object> yaml = new Yaml().load(new FileInputStream(config));
            if (yaml == null)
                return;
            // Each top-level value is cast to a map, so a preset that is not a mapping throws
            // ClassCastException.
            yaml.forEach((name, preset) ->
                    ((Map<String, Object>) preset).forEach((key, value) -> {
                        if (key.equals("handlers"))
                            ((Map<String, Object>) value).forEach((handler, option) -> {
                                // Handler names absent from the map are skipped without error.
                                if (handlers.containsKey(handler))
                                    handlers.get(handler).register(
                                            new BaseNick(
                                                    (String) ((Map<String, Object>) preset).get("inChat"),
                                                    (String) ((Map<String, Object>) preset).get("inList")
                                            ),
                                            option);
                            });
                    }));
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onEnable() {
        // Register Listeners
        this.getServer().getPluginManager().registerEvents(new WorldHandler(), this);

        // Apply to every player already online
        for (NickHandler handler : handlers.values())
            handler.reload(Bukkit.getOnlinePlayers().toArray(Player[]::new));
    }

}
