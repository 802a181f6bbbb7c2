// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.core.particles;

public class ParticleTypes {
    /** Hearts. */
    public static final ParticleOptions f_123750_ = new ParticleOptions() { };
}
