// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public enum Flag {
        MOVE, LOOK
    }

    EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** Whether the goal can start now. */
    public abstract boolean m_8036_();

    /** Whether the running goal goes on. */
    public abstract boolean m_8045_();

    /** Called when the goal starts; a goal with nothing to set up leaves it as it is. */
    public void m_8056_() {
    }

    /** Called when the goal stops. */
    public abstract void m_8041_();

    /** Called each tick while the goal runs. */
    public abstract void m_8037_();

    /** The controls that the goal holds while it runs. */
    public void m_7021_(EnumSet<Flag> flags) {
        this.flags = flags;
    }
}
