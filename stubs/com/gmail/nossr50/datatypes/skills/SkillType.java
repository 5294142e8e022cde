// Stand-in for mcMMO's SkillType: its skills, each with the name that players read ("Mining").
package com.gmail.nossr50.datatypes.skills;

import java.util.Locale;

public enum SkillType {
    ACROBATICS, ALCHEMY, ARCHERY, AXES, EXCAVATION, FISHING, HERBALISM, MINING, REPAIR, SALVAGE, SMELTING, SWORDS, TAMING, UNARMED, WOODCUTTING;

    public String getName() {
        return name().charAt(0) + name().substring(1).toLowerCase(Locale.ROOT);
    }
}
