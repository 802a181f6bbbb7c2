// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

/**
 * Where the mob is heading and how fast; this world has no terrain to find a path through.
 */
public class PathNavigation {
    private Entity target;
    private double speed;

    public boolean m_5624_(Entity target, double speed) {
        this.target = target;
        this.speed = speed;
        return true;
    }

    public void m_26573_() {
        target = null;
        speed = 0;
    }

    public Entity getTarget() {
        return target;
    }

    public double getSpeed() {
        return speed;
    }
}
