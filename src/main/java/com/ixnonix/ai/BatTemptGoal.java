/*
 * Makes an adult bat follow a player who holds the food in either hand, flying toward them until
 * it is within about 2 blocks. The player found in m_8036_ is kept until they fail m_6084_, move
 * beyond 16 blocks or stop holding the food; m_8041_ then clears the player and halts navigation.
 */
package com.ixnonix.ai;

import com.ixnonix.IxnoNixMod;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Makes the bat follow a nearby player holding its food.
 */
public class BatTemptGoal extends Goal {

    /**
     * The range of 16.0 matches the 256.0 squared-distance cutoff in m_8045_, so a player stays
     * followed while they remain within the range they were found in.
     */
    private static final TargetingConditions TARGETING = TargetingConditions.m_148353_()
            .m_26883_(16.0)
            .m_148355_();

    private final Bat bat;
    private final double speed;
    private final Ingredient food;

    @Nullable
    private Player player;

    public BatTemptGoal(Bat bat, double speed, Ingredient food) {
        this.bat = bat;
        this.speed = speed;
        this.food = food;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Babies are excluded, so only bats that onPlayerInteract would accept for feeding are
        // lured.
        if (IxnoNixMod.isBaby(bat)) return false;
        player = bat.m_9236_().m_45946_(TARGETING, bat);
        return player != null && holdsFood(player);
    }

    @Override
    public boolean m_8045_() {
        if (player == null || !player.m_6084_()) return false;
        if (bat.m_20280_(player) > 256.0) return false;
        return holdsFood(player);
    }

    private boolean holdsFood(Player p) {
        // Tests the stacks from m_21205_ and m_21206_, so the lure works from either hand even
        // though feeding only acts on the main-hand event.
        return food.test(p.m_21205_()) || food.test(p.m_21206_());
    }

    @Override
    public void m_8056_() {
        // on quitte le sommeil quand on commence a suivre le joueur
        bat.m_27456_(false);
    }

    @Override
    public void m_8041_() {
        player = null;
        bat.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        // Faces the player each tick and paths toward them while the squared distance is above
        // 4.0, stopping navigation once within 2 blocks.
        if (player == null) return;
        bat.m_21563_().m_24960_(player, 30.0F, 30.0F);
        if (bat.m_20280_(player) > 4.0) {
            bat.m_21573_().m_5624_(player, speed);
        } else {
            bat.m_21573_().m_26573_();
        }
    }
}
