// Stand-in for the Bukkit API's Sound: only the sounds that the plug-in's Sounds name, as a current server names them.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP, ENTITY_EXPERIENCE_ORB_PICKUP
}
