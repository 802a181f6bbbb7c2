// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Squid extends Mob {
    private Vec3 movement = new Vec3(0, 0, 0);

    public Squid(EntityType<? extends Squid> type, Level level) {
        super(type, level);
    }

    /** The direction and speed the squid swims in. */
    public void m_29958_(float x, float y, float z) {
        movement = new Vec3(x, y, z);
    }

    public Vec3 getMovementVector() {
        return movement;
    }
}
