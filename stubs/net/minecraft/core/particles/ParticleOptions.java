// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.core.particles;

/**
 * A kind of particle that a level can send.
 */
public interface ParticleOptions {
}
