// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    /**
     * Starts empty, unlike Minecraft, whose mob constructor calls registerGoals to add each kind's
     * goals.
     */
    public final GoalSelector f_21345_ = new GoalSelector();
    private final LookControl lookControl = new LookControl();
    private final PathNavigation navigation = new PathNavigation();

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public PathNavigation m_21573_() {
        return navigation;
    }
}
