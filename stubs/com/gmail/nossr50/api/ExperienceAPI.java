// Stand-in for mcMMO's ExperienceAPI: skill levels kept per player, skills named in any case,
// and level caps, none unless one is set for the skill.
package com.gmail.nossr50.api;

import com.gmail.nossr50.datatypes.skills.SkillType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.entity.Player;

public final class ExperienceAPI {
    private static final Map<String, Integer> levels = new HashMap<>();
    private static final Map<SkillType, Integer> levelCaps = new HashMap<>();

    private ExperienceAPI() {
    }

    private static SkillType skill(String skillType) {
        return SkillType.valueOf(skillType.toUpperCase(Locale.ROOT));
    }

    public static int getLevel(Player player, String skillType) {
        return levels.getOrDefault(player.getUniqueId() + skill(skillType).name(), 0);
    }

    public static void setLevel(Player player, String skillType, int skillLevel) {
        levels.put(player.getUniqueId() + skill(skillType).name(), skillLevel);
    }

    public static void addLevel(Player player, String skillType, int levels) {
        setLevel(player, skillType, getLevel(player, skillType) + levels);
    }

    public static int getLevelCap(String skillType) {
        return levelCaps.getOrDefault(skill(skillType), Integer.MAX_VALUE);
    }

    /** The stand-in's own: mcMMO reads its caps from its config, here the server's console sets them. */
    public static void setLevelCap(String skillType, int levelCap) {
        levelCaps.put(skill(skillType), levelCap);
    }
}
