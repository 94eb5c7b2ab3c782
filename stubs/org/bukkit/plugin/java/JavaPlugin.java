// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/**
 * Bukkit's JavaPlugin throws when built outside its plugin class loader; this one does not.
 */
public abstract class JavaPlugin implements Plugin {

    public void onLoad() {}

    public void onEnable() {}

    /** plugins/SimpleNick, as on a server. */
    public final File getDataFolder() { return new File("plugins", getClass().getSimpleName()); }

    public final Server getServer() { return Bukkit.getServer(); }

}
