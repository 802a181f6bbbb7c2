// Stand-in of Forge, written for this build; not Forge.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted on the client around the drawing of a living entity. M stands for the entity's model,
 * which this build does not draw.
 */
public class RenderLivingEvent<T extends LivingEntity, M> extends Event {
    private final T entity;
    private final PoseStack poseStack;

    public RenderLivingEvent(T entity, PoseStack poseStack) {
        this.entity = entity;
        this.poseStack = poseStack;
    }

    public T getEntity() {
        return entity;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    /** Before the entity is drawn. */
    public static class Pre<T extends LivingEntity, M> extends RenderLivingEvent<T, M> {
        public Pre(T entity, PoseStack poseStack) {
            super(entity, poseStack);
        }
    }

    /** After the entity is drawn. */
    public static class Post<T extends LivingEntity, M> extends RenderLivingEvent<T, M> {
        public Post(T entity, PoseStack poseStack) {
            super(entity, poseStack);
        }
    }
}
