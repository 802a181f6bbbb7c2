// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static long nextSeed;

    private final EntityType<?> type;
    private final Level level;
    /**
     * Seeded from a running count, so each run repeats the same numbers; Minecraft seeds each
     * entity's source unpredictably.
     */
    private final RandomSource random = new RandomSource(nextSeed++);
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private Component customName;
    private boolean customNameVisible;
    private boolean alive = true;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public RandomSource m_217043_() {
        return random;
    }

    /** Forge's per-entity data, saved with the entity. */
    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /** Moves the entity; the turn is left out, as nothing here is drawn facing a way. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public float m_20205_() {
        return type.width;
    }

    public float m_20206_() {
        return type.height;
    }

    /** The box stands on the entity's position, its width centred on x and z. */
    public AABB m_20191_() {
        double half = m_20205_() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + m_20206_(), z + half);
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean m_6084_() {
        return alive;
    }

    public void kill() {
        // Only marks the entity dead and leaves it in its level; in Minecraft kill removes it or,
        // for a living entity, deals killing damage.
        alive = false;
    }

    public Component m_7770_() {
        return customName;
    }

    public void m_6593_(Component name) {
        customName = name;
    }

    public void m_20340_(boolean visible) {
        customNameVisible = visible;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }
}
