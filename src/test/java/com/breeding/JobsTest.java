/*
 * Each test checks one behaviour of the mods, run per mod or per kind through Game's mods and
 * kinds sources: loading, feeding, breeding, growing up, keeping a name, heart particles, goal
 * setup, tempting, seeking a partner and drawing babies. Every test builds its own ServerLevel or
 * client Level, so entities and particle counts never carry over, while the mods stay loaded once
 * on the shared bus. The numbers recur throughout: 600 ticks of love, a 6000-tick parent cooldown,
 * an age of -24000 for a newborn and a pose scale of 0.5 for babies.
 */
package com.breeding;

import static com.breeding.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.mojang.blaze3d.vertex.PoseStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * One test a job of ../shared/JOBS.md, for each mod or kind that has it.
 */
class JobsTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    @ParameterizedTest
    @MethodSource("com.breeding.Game#mods")
    void loadRegistersEachModAndItsClientEventsOnce(Kind kind) {
        // Exactly two goals on a new server animal, and depth 2 after one Pre, show each handler
        // acting once; a handler registered twice would show more goals or a deeper stack.
        assertEquals(2, spawn(new ServerLevel(), kind, 0).f_21345_.getGoals().size());
        PoseStack pose = new PoseStack();
        // Pre is posted without a matching Post, so the pushed pose stays on the stack for the
        // depth check.
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(clientCopy(breed(new ServerLevel(), kind).baby()), pose));
        assertEquals(2, pose.depth());
    }

    @ParameterizedTest
    @MethodSource("com.breeding.Game#kinds")
    void feedingUsesOneFoodAndSetsLoveOnTheServerAndCancelsOnBothSides(Kind kind) {
        ServerLevel level = new ServerLevel();
        Mob animal = spawn(level, kind, 0);
        Player player = player(level, MAIN, new ItemStack(kind.food(), 3), 2);
        PlayerInteractEvent.EntityInteract click = click(player, MAIN, animal);
        assertTrue(click.isCanceled());
        // On the server the click is cancelled with CONSUME, love is set to 600 and one of the
        // three food is taken.
        assertEquals(InteractionResult.CONSUME, click.getCancellationResult());
        assertEquals(600, kind.data(animal, "love"));
        assertEquals(2, player.m_21205_().getCount());

        Level client = new Level(true);
        Mob copy = spawn(client, kind, 0);
        Player clientPlayer = player(client, MAIN, new ItemStack(kind.food(), 3), 2);
        click = click(clientPlayer, MAIN, copy);
        assertTrue(click.isCanceled());
        // The client click is cancelled too, but with SUCCESS, and love and food are left to the
        // server.
        assertEquals(InteractionResult.SUCCESS, click.getCancellationResult());
        assertEquals(0, kind.data(copy, "love"));
        assertEquals(3, clientPlayer.m_21205_().getCount());
    }

    @ParameterizedTest
    @MethodSource("com.breeding.Game#kinds")
    void breedingMakesOneMarkedBabyAndAnOrbAndPutsBothParentsOnCooldown(Kind kind) {
        ServerLevel level = new ServerLevel();
        Family family = breed(level, kind);
        Mob baby = family.baby();
        // assertSame on the classes requires the exact class of the parent, not just the same
        // entity type.
        assertSame(family.first().getClass(), baby.getClass());
        // The mark is an empty name that is not shown.
        assertEquals("", baby.m_7770_().getString());
        assertFalse(baby.isCustomNameVisible());
        assertEquals(-24000, kind.data(baby, "age"));
        // The baby appears at the first parent's x.
        assertEquals(family.first().m_20185_(), baby.m_20185_());
        List<ExperienceOrb> orbs = level.getEntities().stream()
                .filter(ExperienceOrb.class::isInstance).map(ExperienceOrb.class::cast).toList();
        assertEquals(1, orbs.size());
        assertTrue(orbs.get(0).getValue() >= 1 && orbs.get(0).getValue() <= 7);
        // Both parents' love is spent by the birth.
        assertEquals(0, kind.data(family.first(), "love") + kind.data(family.second(), "love"));
        // The second parent has had its own tick since the cooldown was set.
        assertEquals(6000, kind.data(family.first(), "age"));
        assertEquals(5999, kind.data(family.second(), "age"));
        // Ten more ticks with both parents on cooldown and out of love must bring no second baby.
        tick(level, 10);
        assertEquals(1, babies(level).size());
    }

    @ParameterizedTest
    @MethodSource("com.breeding.Game#kinds")
    void babyGrowsUpOnItsTick24000AndParentIsFedAgainOnlyAfterItsCooldown(Kind kind) {
        ServerLevel level = new ServerLevel();
        Family family = breed(level, kind);
        // A fresh stack of three is given because inLove left only one food and more clicks
        // follow.
        family.player().setItemInHand(MAIN, new ItemStack(kind.food(), 3));
        // 5999 ticks after the birth tick the first parent's cooldown reads 1, so feeding is
        // refused and the click is not cancelled; one more tick brings it to 0 and feeding works
        // again.
        tick(level, 5999);
        assertFalse(click(family.player(), MAIN, family.first()).isCanceled());
        tick(level, 1);
        assertTrue(click(family.player(), MAIN, family.first()).isCanceled());
        assertEquals(600, kind.data(family.first(), "love"));

        // With the 6000 ticks already run this leaves the baby one tick short of 24000 ticks after
        // its birth; the next tick grows it, removing the mark and setting its age to 0.
        tick(level, 24000 - 6000 - 1);
        assertTrue(isBaby(family.baby()));
        tick(level, 1);
        assertNull(family.baby().m_7770_());
        assertEquals(0, kind.data(family.baby(), "age"));
    }

    @ParameterizedTest
    @MethodSource("com.breeding.Game#mods")
    void aBabyNamedByAPlayerKeepsItsNameWhenItGrowsUp(Kind kind) {
        ServerLevel level = new ServerLevel();
        Mob baby = breed(level, kind).baby();
        // Component has one abstract method, so a lambda makes a name reading Inky; assertSame
        // then checks that growing up left this exact object in place.
        Component name = () -> "Inky";
        baby.m_6593_(name);
        tick(level, 24000);
        assertSame(name, baby.m_7770_());
    }

    @Test
    void aBabyFishFromABucketWithItsMarkButNotItsAgeGrowsUp() {
        ServerLevel level = new ServerLevel();
        // A spawned cod has no age key, so its age reads 0; marking it by hand gives a baby with
        // only the mark, which stays a baby for 24000 ticks and grows up on the 24001st.
        Mob fish = spawn(level, COD, 0);
        fish.m_6593_(Component.m_237119_());
        tick(level, 24000);
        assertTrue(isBaby(fish));
        tick(level, 1);
        assertNull(fish.m_7770_());
    }

    @Test
    void squidHeartsBurstFiveTimesAfterFeeding() {
        ServerLevel level = new ServerLevel();
        Mob squid = spawn(level, SQUID, 0);
        // A single food gives one feeding, so all hearts come from one animal.
        click(player(level, MAIN, new ItemStack(SQUID.food(), 1), 2), MAIN, squid);
        List<Integer> bursts = new ArrayList<>();
        for (int tick = 1; tick <= 60; tick++) {
            int before = level.particlesSent(ParticleTypes.f_123750_);
            level.tick();
            // A burst is any rise in the hearts counter across one tick, recorded by its tick
            // number.
            if (level.particlesSent(ParticleTypes.f_123750_) > before) bursts.add(tick);
        }
        // The heart counter is at 40, 32, 24, 16 and 8 on these ticks.
        assertEquals(List.of(1, 9, 17, 25, 33), bursts);
        // Five bursts of five hearts each make 25.
        assertEquals(25, level.particlesSent(ParticleTypes.f_123750_));
    }

    @ParameterizedTest
    @MethodSource("com.breeding.Game#kinds")
    void heartsWhenFedAndOnEachParentAtABirth(Kind kind) {
        ServerLevel level = new ServerLevel();
        // Two blocks apart, so the next tick is the birth tick.
        inLove(level, kind, 2);
        int fed = level.particlesSent(ParticleTypes.f_123750_);
        level.tick();
        int birthTick = level.particlesSent(ParticleTypes.f_123750_) - fed;
        if (kind == SQUID) {
            // A squid's hearts start on its first tick: both parents' first bursts and one at the birth on each.
            assertEquals(0, fed);
            assertEquals(4 * 5, birthTick);
        } else {
            // Other kinds send six hearts for each fed animal at feeding and six on each parent at
            // the birth.
            assertEquals(2 * 6, fed);
            assertEquals(2 * 6, birthTick);
        }
    }

    @ParameterizedTest
    @MethodSource("com.breeding.Game#kinds")
    void temptAndBreedGoalsAreAddedOnAServerLevelOnly(Kind kind) {
        // Goals are matched by simple class name, so each mod's goals must start with Squid, Bat
        // or Fish; all four fish kinds share the Fish goals.
        String prefix = kind == SQUID ? "Squid" : kind == BAT ? "Bat" : "Fish";
        // toMap throws on two goals at the same priority, so the two priorities must also differ.
        Map<Integer, String> goals = spawn(new ServerLevel(), kind, 0).f_21345_.getGoals().stream()
                .collect(Collectors.toMap(wrapped -> wrapped.priority, wrapped -> wrapped.goal.getClass().getSimpleName()));
        assertEquals(Map.of(kind.temptPriority(), prefix + "TemptGoal", kind.breedPriority(), prefix + "BreedGoal"), goals);
        assertTrue(spawn(new Level(true), kind, 0).f_21345_.getGoals().isEmpty());
    }

    @ParameterizedTest
    @MethodSource("com.breeding.Game#kinds")
    void temptLooksAtAndClosesInOnAPlayerHoldingFoodUntilClose(Kind kind) {
        ServerLevel level = new ServerLevel();
        Mob animal = spawn(level, kind, 0);
        // The bat gets m_27456_(true) before the tick; afterwards it must not be resting and must
        // navigate at speed 1.25.
        if (animal instanceof Bat bat) bat.m_27456_(true);
        // Food held only in the off hand, six blocks away, still tempts.
        Player player = player(level, InteractionHand.OFF_HAND, new ItemStack(kind.food(), 1), 6);
        level.tick();
        assertSame(player, animal.m_21563_().getTarget());
        assertTrue(closingIn(animal, player));
        if (animal instanceof Bat bat) {
            assertFalse(bat.isResting());
            assertEquals(1.25, bat.m_21573_().getSpeed());
        }
        // At x 1.5 the player is close enough that the animal stops closing in.
        player.m_7678_(1.5, 64, 0, 0f, 0f);
        level.tick();
        assertFalse(closingIn(animal, player));
    }

    @ParameterizedTest
    @MethodSource("com.breeding.Game#kinds")
    void breedGoalClosesInOnAnInLovePartnerAndLetsGoWhenLoveEnds(Kind kind) {
        ServerLevel level = new ServerLevel();
        // Six apart is still inside the pairing box, so only the animal's goal selector is ticked
        // at first, and the player is moved past the 16-block tempt range so tempting does not
        // compete.
        Family pair = inLove(level, kind, 6);
        Mob animal = pair.first();
        Mob partner = pair.second();
        pair.player().m_7678_(100, 64, 0, 0f, 0f);
        // The animal's goals alone, before a tick of the level pairs the two.
        animal.f_21345_.tick();
        assertSame(partner, animal.m_21563_().getTarget());
        assertTrue(closingIn(animal, partner));
        // With the partner moved to within 1.5 the breed goal stops moving toward it.
        partner.m_7678_(1.5, 64, 0, 0f, 0f);
        animal.f_21345_.tick();
        assertFalse(closingIn(animal, partner));

        // A full level tick then breeds the pair, and with love gone none of the animal's goals is
        // still running.
        level.tick();
        assertEquals(1, babies(level).size());
        assertTrue(animal.f_21345_.getGoals().stream().noneMatch(GoalSelector.WrappedGoal::isRunning));
    }

    @ParameterizedTest
    @MethodSource("com.breeding.Game#kinds")
    void babiesAreDrawnAtHalfSizeAndAdultsUnchangedWithThePoseStackBalanced(Kind kind) {
        Family family = breed(new ServerLevel(), kind);
        for (Mob animal : List.of(family.baby(), family.first())) {
            // The baby is drawn first and then the first parent as the adult.
            boolean baby = animal == family.baby();
            PoseStack pose = new PoseStack();
            Mob copy = clientCopy(animal);
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(copy, pose));
            // The baby's Pre pushes one pose scaled by 0.5; an adult gets no push at all.
            assertEquals(baby ? 2 : 1, pose.depth());
            assertEquals(baby ? 0.5 : 1.0, pose.pose()[3]);
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(copy, pose));
            // After Post the top pose is the starting one again at depth 1, so nothing pushed
            // outlives the draw and the scale never leaks into the next animal.
            assertArrayEquals(new double[] {0, 0, 0, 1, 1, 1}, pose.pose());
            assertEquals(1, pose.depth());
        }
    }
}
