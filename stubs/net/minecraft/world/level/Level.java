// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * A level on one side: the server's, or the client's copy of it.
 */
public class Level {
    private final boolean clientSide;
    private final List<Entity> entities = new ArrayList<>();

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /** Adds the entity and tells the mods that it joined. */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && box.intersects(entity.m_20191_())) found.add(type.cast(entity));
        }
        return found;
    }

    /** The nearest player that the conditions accept, or null. */
    public Player m_45946_(TargetingConditions conditions, LivingEntity from) {
        Player nearest = null;
        for (Entity entity : entities) {
            if (entity instanceof Player player && conditions.test(from, player)
                    && (nearest == null || from.m_20280_(player) < from.m_20280_(nearest))) {
                nearest = player;
            }
        }
        return nearest;
    }
}
