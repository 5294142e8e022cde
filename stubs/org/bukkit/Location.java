// Stand-in for the Bukkit API's Location: the stand-in world has no places, so it holds nothing.
package org.bukkit;

public class Location {
}
