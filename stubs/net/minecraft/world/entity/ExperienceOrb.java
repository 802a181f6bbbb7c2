// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(EntityType.EXPERIENCE_ORB, level);
        m_7678_(x, y, z, 0f, 0f);
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
