// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Building without using up items, as in creative play. */
    public boolean f_35937_;
}
