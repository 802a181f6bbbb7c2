/*
 * Uses path navigation to lead a non-baby fish after the nearest player within 16 blocks who holds
 * the food in either hand. ZenvaRexMod.isBaby keeps babies from starting. Continuing needs the
 * player alive, within 16 blocks (256 squared) and still holding food. Each tick turns the fish
 * toward the player and paths to them until it is within 2 blocks. Stopping clears the player and
 * the path.
 */
package com.zenvarex.ai;

import com.zenvarex.ZenvaRexMod;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Ingredient;

public class FishTemptGoal extends Goal {
    private static final TargetingConditions TARGETING = TargetingConditions.m_148353_()
            .m_26883_(16.0D)
            .m_148355_();

    private final AbstractFish fish;
    private final double speed;
    private final Ingredient food;

    @Nullable
    private Player player;

    public FishTemptGoal(AbstractFish fish, double speed, Ingredient food) {
        this.fish = fish;
        this.speed = speed;
        this.food = food;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // The baby check runs only on start, so a fish that is already following keeps going.
        if (ZenvaRexMod.isBaby(fish)) return false;

        player = fish.m_9236_().m_45946_(TARGETING, fish);
        return player != null && holdsFood(player);
    }

    @Override
    public boolean m_8045_() {
        if (player == null || !player.m_6084_()) return false;
        if (fish.m_20280_(player) > 256) return false;
        return holdsFood(player);
    }

    private boolean holdsFood(Player player) {
        return food.test(player.m_21205_()) || food.test(player.m_21206_());
    }

    @Override
    public void m_8041_() {
        player = null;
        fish.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (player == null) return;
        fish.m_21563_().m_24960_(player, 30, 30);

        // 4 is 2 blocks squared; closer than that, navigation stops so the fish waits beside the
        // player.
        if (fish.m_20280_(player) > 4) {
            fish.m_21573_().m_5624_(player, speed);
        } else {
            fish.m_21573_().m_26573_();
        }
    }
}
