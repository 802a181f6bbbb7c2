// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.entity.ambient;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Bat extends Mob {
    private boolean resting;

    public Bat(EntityType<? extends Bat> type, Level level) {
        super(type, level);
    }

    /** Whether the bat hangs asleep. */
    public void m_27456_(boolean resting) {
        this.resting = resting;
    }

    public boolean isResting() {
        return resting;
    }
}
