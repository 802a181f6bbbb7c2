// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public class ServerLevel extends Level {
    private final Map<ParticleOptions, Integer> particlesSent = new HashMap<>();

    public ServerLevel() {
        super(false);
    }

    /** Sends particles to the players; here it counts them by type. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
            double spreadX, double spreadY, double spreadZ, double speed) {
        particlesSent.merge(type, count, Integer::sum);
        return count;
    }

    public int particlesSent(ParticleOptions type) {
        return particlesSent.getOrDefault(type, 0);
    }

    /**
     * One game tick: each living entity's tick event, then that mob's goals. Entities added during
     * the tick first tick on the next one.
     */
    public void tick() {
        for (Entity entity : List.copyOf(getEntities())) {
            if (!(entity instanceof LivingEntity living)) continue;
            MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
            if (living instanceof Mob mob) mob.f_21345_.tick();
        }
    }
}
