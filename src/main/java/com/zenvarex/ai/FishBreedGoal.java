/*
 * Uses path navigation to bring an in-love fish to a partner of the same class within 8 blocks,
 * with the in-love test taken from ZenvaRexMod. The partner is found on start and kept while both
 * fish stay in love and the partner is alive. On stop the partner is cleared and the path is
 * halted.
 */
package com.zenvarex.ai;

import com.zenvarex.ZenvaRexMod;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.AbstractFish;

public class FishBreedGoal extends Goal {
    private final AbstractFish fish;
    private final double speed;
    private AbstractFish partner;

    public FishBreedGoal(AbstractFish fish, double speed) {
        this.fish = fish;
        this.speed = speed;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!ZenvaRexMod.isInLove(fish)) return false;
        partner = findPartner();
        return partner != null;
    }

    @Override
    public boolean m_8045_() {
        return ZenvaRexMod.isInLove(fish) && partner != null && partner.m_6084_() && ZenvaRexMod.isInLove(partner);
    }

    @Override
    public void m_8041_() {
        partner = null;
        fish.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (partner == null) return;
        fish.m_21563_().m_24960_(partner, 30, 30);

        // Beyond 2 blocks (4 squared) the fish paths to its partner at the speed given to the
        // constructor; closer than that, navigation stops.
        if (fish.m_20280_(partner) > 4) {
            fish.m_21573_().m_5624_(partner, speed);
        } else {
            fish.m_21573_().m_26573_();
        }
    }

    private AbstractFish findPartner() {
        // The box and exact-class rule match the squid version, and the first match in the list
        // wins.
        List<AbstractFish> nearby = fish.m_9236_().m_45976_(AbstractFish.class, fish.m_20191_().m_82400_(8));
        for (AbstractFish other : nearby) {
            if (other != fish && other.getClass() == fish.getClass() && ZenvaRexMod.isInLove(other)) {
                return other;
            }
        }
        return null;
    }
}
