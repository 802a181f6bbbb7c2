/*
 * Checks the rules that the behaviours in JobsTest rest on: when feeding is refused, which animals
 * may pair, how large the pairing box is, how long love lasts, when tempting lets go, which babies
 * are tempted, which goal wins when both can run, and that zenvarex ignores fish classes it does
 * not know. Most tests are built from Game's helpers on a new ServerLevel. The nested OtherSquid,
 * OtherBat and OtherFish give animals of a known entity type but a different class.
 */
package com.breeding;

import static com.breeding.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * The rules that the jobs rest on.
 */
class RulesTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    private static final InteractionHand OFF = InteractionHand.OFF_HAND;

    @ParameterizedTest
    @MethodSource("com.breeding.Game#kinds")
    void refusedFeedingChangesNothingAndInstabuildKeepsTheFood(Kind kind) {
        ServerLevel level = new ServerLevel();
        // A bred family provides a parent on cooldown and a baby, both of which must be refused.
        Family family = breed(level, kind);
        Player player = family.player();
        Mob adult = spawn(level, kind, 40);
        player.setItemInHand(MAIN, new ItemStack(kind.food(), 3));
        // The new adult at x 40 is fed once, so it is in love and a second feeding must be
        // refused.
        assertTrue(click(player, MAIN, adult).isCanceled());
        assertRefused(kind, player, MAIN, adult);
        assertRefused(kind, player, MAIN, family.first());
        assertRefused(kind, player, MAIN, family.baby());

        Mob other = spawn(level, kind, 80);
        player.setItemInHand(MAIN, ItemStack.EMPTY);
        player.setItemInHand(OFF, new ItemStack(kind.food(), 3));
        // A click made with the off hand is refused even though that hand holds the right food.
        assertRefused(kind, player, OFF, other);
        // Picks an item that is not this kind's food: f_42591_ for the squid, since only its food
        // is f_41910_, and f_41910_ for every other kind.
        Item otherItem = kind.food() == Items.f_41910_ ? Items.f_42591_ : Items.f_41910_;
        player.setItemInHand(MAIN, new ItemStack(otherItem, 3));
        assertRefused(kind, player, MAIN, other);

        player.setItemInHand(MAIN, new ItemStack(kind.food(), 3));
        // With f_35937_ set on m_150110_() the feeding still works, but the stack keeps all three.
        player.m_150110_().f_35937_ = true;
        assertTrue(click(player, MAIN, other).isCanceled());
        assertEquals(600, kind.data(other, "love"));
        assertEquals(3, player.m_21205_().getCount());
    }

    private static void assertRefused(Kind kind, Player player, InteractionHand hand, Mob target) {
        // The stack is read from the clicked hand so the count check follows that hand.
        ItemStack held = hand == MAIN ? player.m_21205_() : player.m_21206_();
        int food = held.getCount();
        int love = kind.data(target, "love");
        // A refused click stays uncancelled, and neither the food count nor love may change.
        assertFalse(click(player, hand, target).isCanceled());
        assertEquals(food, held.getCount());
        assertEquals(love, kind.data(target, "love"));
    }

    /**
     * Same entity type as a squid but a different class.
     */
    static class OtherSquid extends Squid {
        OtherSquid(Level level) {
            super(EntityType.SQUID, level);
        }
    }

    static class OtherBat extends Bat {
        OtherBat(Level level) {
            super(EntityType.f_20549_, level);
        }
    }

    @Test
    void squidsAndFishPairOnlyWithTheirOwnClassWhileABatPairsWithAnyBat() {
        ServerLevel level = new ServerLevel();
        Player player = player(level, MAIN, ItemStack.EMPTY, 500);
        // Cod and salmon share zenvarex and food but are different classes, as are Squid and
        // OtherSquid, so neither pair may breed.
        feedBoth(player, spawn(level, COD, 0), add(level, EntityType.SALMON.m_20615_(level), 2), Items.f_41867_);
        feedBoth(player, spawn(level, SQUID, 100), add(level, new OtherSquid(level), 102), Items.f_41910_);
        level.tick();
        assertEquals(0, babies(level).size());

        // A Bat and an OtherBat do breed, so bats are matched more loosely than by exact class.
        feedBoth(player, spawn(level, BAT, 200), add(level, new OtherBat(level), 202), Items.f_42591_);
        level.tick();
        assertEquals(1, babies(level).size());
    }

    private static void feedBoth(Player player, Entity first, Entity second, Item food) {
        player.setItemInHand(MAIN, new ItemStack(food, 2));
        // && short-circuits, so if the first click is not cancelled the second is never made and
        // the assertion fails.
        assertTrue(click(player, MAIN, first).isCanceled() && click(player, MAIN, second).isCanceled());
    }

    @ParameterizedTest
    @MethodSource("com.breeding.Game#mods")
    void partnersPairOnlyWithinTheBoxGrownByEight(Kind kind) {
        ServerLevel level = new ServerLevel();
        Mob first = spawn(level, kind, 0);
        // Boxes one width wide meet the other's box grown by 8 when less than 8 + width apart.
        double touching = 8 + first.m_20205_();
        // 0.01 past touching no pair forms; 0.01 short of it, the next tick breeds.
        Mob second = spawn(level, kind, touching + 0.01);
        feedBoth(player(level, MAIN, ItemStack.EMPTY, 0), first, second, kind.food());
        level.tick();
        assertEquals(0, babies(level).size());
        // Both are still in love after the failed tick, because love lasts 600 ticks.
        second.m_7678_(touching - 0.01, 64, 0, 0f, 0f);
        level.tick();
        assertEquals(1, babies(level).size());
    }

    @ParameterizedTest
    @MethodSource("com.breeding.Game#mods")
    void loveWithNoPartnerEndsAfter600Ticks(Kind kind) {
        ServerLevel level = new ServerLevel();
        Mob animal = spawn(level, kind, 0);
        click(player(level, MAIN, new ItemStack(kind.food(), 1), 100), MAIN, animal);
        // Love counts down one per tick from 600, so after 599 ticks it reads 1 and the 600th tick
        // brings it to 0.
        tick(level, 599);
        assertEquals(1, kind.data(animal, "love"));
        level.tick();
        assertEquals(0, kind.data(animal, "love"));
    }

    @ParameterizedTest
    @MethodSource("com.breeding.Game#kinds")
    void temptLetsGoBeyondSixteenBlocksWithoutFoodOrWhenThePlayerDies(Kind kind) {
        ServerLevel level = new ServerLevel();
        Mob animal = spawn(level, kind, 0);
        ItemStack food = new ItemStack(kind.food(), 1);
        Player player = player(level, MAIN, food, 6);
        level.tick();
        assertTrue(closingIn(animal, player));
        // At x 16.5 the player is past 16 blocks and the animal lets go.
        player.m_7678_(16.5, 64, 0, 0f, 0f);
        level.tick();
        assertFalse(closingIn(animal, player));

        player.m_7678_(6, 64, 0, 0f, 0f);
        level.tick();
        assertTrue(closingIn(animal, player));
        // With the hand empty the animal lets go even at six blocks.
        player.setItemInHand(MAIN, ItemStack.EMPTY);
        level.tick();
        assertFalse(closingIn(animal, player));

        player.setItemInHand(MAIN, food);
        level.tick();
        assertTrue(closingIn(animal, player));
        // A killed player is not followed even with food in hand.
        player.kill();
        level.tick();
        assertFalse(closingIn(animal, player));
    }

    @ParameterizedTest
    @MethodSource("com.breeding.Game#kinds")
    void batAndFishBabiesAreNotTemptedWhileSquidBabiesAre(Kind kind) {
        ServerLevel level = new ServerLevel();
        Family family = breed(level, kind);
        family.player().m_7678_(6, 64, 0, 0f, 0f);
        level.tick();
        // Only squid babies close in on the player; for every other kind closingIn must be false.
        assertEquals(kind == SQUID, closingIn(family.baby(), family.player()));
    }

    @ParameterizedTest
    @MethodSource("com.breeding.Game#kinds")
    void theLowerPriorityNumberHoldsMoveAndLookWhenBothGoalsCanRun(Kind kind) {
        // The partner on one side, the player with food on the other.
        Family pair = inLove(new ServerLevel(), kind, -6);
        // Only the first animal's goal selector ticks, so both goals are judged once, with the
        // partner at -6 and the player at 10, before a level tick could pair the two.
        pair.first().f_21345_.tick();
        // For the squid breed 2 < tempt 3, so the partner wins; for the other kinds 2 < 1 is
        // false, so the player wins.
        Entity winner = kind.breedPriority() < kind.temptPriority() ? pair.second() : pair.player();
        assertSame(winner, pair.first().m_21563_().getTarget());
        assertTrue(closingIn(pair.first(), winner));
    }

    /**
     * A fish class of the cod entity type that zenvarex must not treat as one of its own.
     */
    static class OtherFish extends AbstractFish {
        OtherFish(Level level) {
            super(EntityType.COD, level);
        }
    }

    @Test
    void zenvarexLeavesOtherFishAlone() {
        ServerLevel level = new ServerLevel();
        OtherFish fish = add(level, new OtherFish(level), 0);
        assertTrue(fish.f_21345_.getGoals().isEmpty());
        Player player = player(level, MAIN, new ItemStack(Items.f_41867_, 1), 2);
        // The click is not cancelled and the single food stays in hand.
        assertFalse(click(player, MAIN, fish).isCanceled());
        assertEquals(1, player.m_21205_().getCount());
        assertEquals(0, COD.data(fish, "love"));

        Level client = new Level(true);
        OtherFish marked = add(client, new OtherFish(client), 0);
        marked.m_6593_(Component.m_237119_());
        PoseStack pose = new PoseStack();
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(marked, pose));
        // Even with the mark, this class is not scaled on the client: the depth stays 1.
        assertEquals(1, pose.depth());
    }
}
