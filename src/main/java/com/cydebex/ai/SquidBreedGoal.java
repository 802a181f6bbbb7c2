/*
 * Its start check searches for a partner and stores it. Continuing requires both love counters to
 * stay above zero and the partner to be alive, and stopping forgets the partner. Each tick turns
 * the squid toward the partner and sets its swim vector.
 */
package com.cydebex.ai;

import com.cydebex.CydeBexMod;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.phys.Vec3;

/**
 * Swims a squid toward a nearby in-love squid of the exact same class. The actual breeding happens
 * in CydeBexMod.onLivingTick.
 */
public class SquidBreedGoal extends Goal {
    private final Squid squid;
    private Squid partner;

    public SquidBreedGoal(Squid squid) {
        this.squid = squid;
        // Claims the movement and look flags, so other goals that use those flags pause while this
        // one runs.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!CydeBexMod.isInLove(squid)) return false;
        partner = findPartner();
        return partner != null;
    }

    @Override
    public boolean m_8045_() {
        return CydeBexMod.isInLove(squid) && partner != null && partner.m_6084_() && CydeBexMod.isInLove(partner);
    }

    @Override
    public void m_8041_() {
        partner = null;
    }

    @Override
    public void m_8037_() {
        if (partner == null) return;
        squid.m_21563_().m_24960_(partner, 30, 30);

        // Se rapprocher du partenaire
        double dist = squid.m_20280_(partner);
        // This is a squared distance. Beyond 3 blocks (9) the squid swims at 0.3 along the unit
        // vector toward its partner; closer than that, the vector is zeroed and the pair stay
        // within the 8-block reach of onLivingTick's search.
        if (dist > 9) {
            Vec3 dir = partner.m_20182_().m_82546_(squid.m_20182_()).m_82541_();
            squid.m_29958_((float) dir.f_82479_ * 0.3f, (float) dir.f_82480_ * 0.3f, (float) dir.f_82481_ * 0.3f);
        } else {
            squid.m_29958_(0, 0, 0);
        }
    }

    private Squid findPartner() {
        // Uses the same box and exact-class rule as CydeBexMod.onLivingTick, so a partner found
        // here is one that the tick handler can breed with.
        List<Squid> nearby = squid.m_9236_().m_45976_(Squid.class, squid.m_20191_().m_82400_(8));
        for (Squid other : nearby) {
            if (other != squid && other.getClass() == squid.getClass() && CydeBexMod.isInLove(other)) {
                return other;
            }
        }
        return null;
    }
}
