// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Cod;
import net.minecraft.world.entity.animal.Pufferfish;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.TropicalFish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A kind of entity: how to make one, and its size.
 */
public class EntityType<T extends Entity> {
    /** The bat. */
    public static final EntityType<Bat> f_20549_ = new EntityType<>(Bat::new, 0.5f, 0.9f);
    public static final EntityType<Squid> SQUID = new EntityType<>(Squid::new, 0.8f, 0.8f);
    public static final EntityType<Cod> COD = new EntityType<>(Cod::new, 0.5f, 0.3f);
    public static final EntityType<Salmon> SALMON = new EntityType<>(Salmon::new, 0.7f, 0.4f);
    public static final EntityType<Pufferfish> PUFFERFISH = new EntityType<>(Pufferfish::new, 0.7f, 0.7f);
    public static final EntityType<TropicalFish> TROPICAL_FISH = new EntityType<>(TropicalFish::new, 0.5f, 0.4f);
    public static final EntityType<Player> PLAYER = new EntityType<>((type, level) -> new Player(level), 0.6f, 1.8f);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB =
            new EntityType<>((type, level) -> new ExperienceOrb(level, 0, 0, 0, 0), 0.5f, 0.5f);

    private final BiFunction<EntityType<T>, Level, T> factory;
    final float width;
    final float height;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    /** A new entity of this kind in the level, not yet added to it. */
    public T m_20615_(Level level) {
        return factory.apply(this, level);
    }
}
