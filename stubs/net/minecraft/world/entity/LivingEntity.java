// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Holds just the two hand stacks, both empty until set; unlike Minecraft's abstract LivingEntity,
 * this stub class can be constructed directly.
 */
public class LivingEntity extends Entity {
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    public ItemStack m_21206_() {
        return offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }
}
