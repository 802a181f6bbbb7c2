// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private double range = Double.MAX_VALUE;

    public static TargetingConditions m_148353_() {
        return new TargetingConditions();
    }

    public TargetingConditions m_26883_(double range) {
        this.range = range;
        return this;
    }

    /** This world has no blocks, so nothing hides a target from sight and there is no check to drop. */
    public TargetingConditions m_148355_() {
        return this;
    }

    public boolean test(LivingEntity from, LivingEntity target) {
        return target.m_6084_() && from.m_20280_(target) <= range * range;
    }
}
