package me.zenveza.mcmmo;

import org.bukkit.Sound;

/**
 * The sounds that config.yml can name. Servers of different versions name the same sound differently,
 * so each one knows its names and gives whichever of them the running server has.
 */
public enum Sounds {
    LEVEL_UP("ENTITY_PLAYER_LEVELUP", "LEVEL_UP"),
    ORB_PICKUP("ENTITY_EXPERIENCE_ORB_PICKUP", "ORB_PICKUP");

    private final String[] names;

    Sounds(String... names) {
        this.names = names;
    }

    public Sound bukkitSound() {
        for (String name : names) {
            try {
                return Sound.valueOf(name);
            } catch (IllegalArgumentException e) {
                // not this server's name for it; try the next
            }
        }
        return null;
    }
}
