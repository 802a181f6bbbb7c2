// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

/**
 * Remembers what the mob is turned to look at; there is no model here to turn.
 */
public class LookControl {
    private Entity target;

    public void m_24960_(Entity target, float maxYaw, float maxPitch) {
        this.target = target;
    }

    public Entity getTarget() {
        return target;
    }
}
