/*
 * Makes a squid follow the nearest player within 16 blocks who holds the food in either hand. The
 * start check picks that player. The goal continues while the player is alive, within 16 blocks
 * (256 squared) and still holding food. Each tick turns the squid toward the player and swims it
 * closer until it is within 3 blocks. Stopping clears the player and the swim vector. Unlike
 * FishTemptGoal, this goal does not exclude babies.
 */
package com.cydebex.ai;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.phys.Vec3;

public class SquidTemptGoal extends Goal {
    /**
     * Targeting is limited to 16 blocks, and the squared check in the continue method uses the
     * matching 256.
     */
    private static final TargetingConditions TARGETING = TargetingConditions.m_148353_()
            .m_26883_(16.0D)
            .m_148355_();

    private final Squid squid;
    private final double speedModifier;
    private final Ingredient food;

    @Nullable
    protected Player player;

    public SquidTemptGoal(Squid squid, double speedModifier, Ingredient food) {
        this.squid = squid;
        this.speedModifier = speedModifier;
        this.food = food;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        this.player = this.squid.m_9236_().m_45946_(TARGETING, this.squid);
        return this.player != null && holdsFood(this.player);
    }

    @Override
    public boolean m_8045_() {
        if (this.player == null || !this.player.m_6084_()) return false;
        if (this.squid.m_20280_(this.player) > 256) return false;
        return holdsFood(this.player);
    }

    private boolean holdsFood(Player player) {
        // Food in either the main hand or the off hand counts.
        return food.test(player.m_21205_()) || food.test(player.m_21206_());
    }

    @Override
    public void m_8041_() {
        this.player = null;
        // Zeroing the vector stops the squid from drifting toward a player it no longer follows.
        this.squid.m_29958_(0, 0, 0);
    }

    @Override
    public void m_8037_() {
        this.squid.m_21563_().m_24960_(this.player, 30, 30);

        // Within 3 blocks (9 squared) the squid halts instead of pushing into the player.
        if (this.squid.m_20280_(this.player) < 9) {
            this.squid.m_29958_(0, 0, 0);
        } else {
            Vec3 dir = this.player.m_20182_().m_82546_(this.squid.m_20182_()).m_82541_();
            // With the 1.25 modifier passed by CydeBexMod, speed is 0.25 * 1.25 = 0.3125.
            float speed = (float) (0.25 * this.speedModifier);
            this.squid.m_29958_((float) dir.f_82479_ * speed, (float) dir.f_82480_ * speed, (float) dir.f_82481_ * speed);
        }
    }
}
