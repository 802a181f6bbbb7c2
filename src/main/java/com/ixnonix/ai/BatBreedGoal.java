/*
 * Steers an in-love bat toward another in-love bat within 8 blocks; the breeding itself is left to
 * the tick handler. m_8036_ picks the partner that m_8045_ and m_8037_ then use. m_8041_ clears
 * that partner and stops navigation, so the next start searches again.
 */
package com.ixnonix.ai;

import com.ixnonix.IxnoNixMod;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ambient.Bat;

/**
 * Moves the bat toward a nearby bat that is also in love.
 */
public class BatBreedGoal extends Goal {

    private final Bat bat;
    private final double speed;
    /**
     * Set by m_8036_ and reset to null in m_8041_; m_8037_ checks for null before steering.
     */
    private Bat partner;

    public BatBreedGoal(Bat bat, double speed) {
        this.bat = bat;
        this.speed = speed;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!IxnoNixMod.isInLove(bat)) return false;
        partner = findPartner();
        return partner != null;
    }

    @Override
    public boolean m_8045_() {
        // Keeps running only while both bats are still in love and the partner passes m_6084_;
        // once spawnBaby zeroes the loves, this returns false.
        return IxnoNixMod.isInLove(bat)
                && partner != null
                && partner.m_6084_()
                && IxnoNixMod.isInLove(partner);
    }

    @Override
    public void m_8056_() {
        // Makes the same m_27456_(false) call that onPlayerInteract makes when feeding, before the
        // bat starts moving.
        bat.m_27456_(false);
    }

    @Override
    public void m_8041_() {
        partner = null;
        bat.m_21573_().m_26573_();
    }

    /**
     * Breeding itself happens in IxnoNixMod.onLivingTick; this only closes in. 4.0 is on the
     * same scale as 256.0 in BatTemptGoal, so the bat stops within 2 blocks.
     */
    @Override
    public void m_8037_() {
        if (partner == null) return;
        bat.m_21563_().m_24960_(partner, 30.0F, 30.0F);
        if (bat.m_20280_(partner) > 4.0) {
            bat.m_21573_().m_5624_(partner, speed);
        } else {
            bat.m_21573_().m_26573_();
        }
    }

    /**
     * Returns the first in-love bat other than itself in the bounding box grown by 8.0, or null if
     * there is none. The choice follows list order, not distance.
     */
    private Bat findPartner() {
        List<Bat> nearby = bat.m_9236_().m_45976_(Bat.class,
                bat.m_20191_().m_82400_(8.0));
        for (Bat other : nearby) {
            if (other == bat) continue;
            if (IxnoNixMod.isInLove(other)) {
                return other;
            }
        }
        return null;
    }
}
