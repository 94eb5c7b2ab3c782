// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.World;

public interface Player {

    String getName();

    World getWorld();

    void setPlayerListName(String name);

    void setDisplayName(String name);

}
