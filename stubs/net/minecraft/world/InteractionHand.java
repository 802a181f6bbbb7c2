// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
