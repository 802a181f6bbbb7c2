// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.item.crafting;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
    private final ItemStack[] stacks;

    private Ingredient(ItemStack[] stacks) {
        this.stacks = stacks;
    }

    public static Ingredient m_43927_(ItemStack... stacks) {
        return new Ingredient(stacks);
    }

    @Override
    public boolean test(ItemStack stack) {
        // No stacks gives false here; Minecraft's empty ingredient accepts an empty stack.
        for (ItemStack accepted : stacks) {
            if (stack.m_150930_(accepted.getItem())) return true;
        }
        return false;
    }
}
