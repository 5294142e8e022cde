// Stand-in for the Bukkit API's Material: only the materials used here.
package org.bukkit;

public enum Material {
    AIR, PAPER;

    /** The material of that exact name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
