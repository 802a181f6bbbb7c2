/*
 * Shared setup for the tests: the three mods are loaded once in a static initialiser, each
 * breedable kind is described with its mod prefix, food and expected goal priorities, and small
 * helpers build the scenes. spawn and player both go through add, which places an entity at a
 * given x before it joins the level. inLove builds on these to feed a pair, and breed adds one
 * level tick and picks out the baby by its empty name mark. Touching any static member of Game,
 * including the mods or kinds method sources, runs the loading before a test posts anything.
 */
package com.breeding;

import java.util.List;
import java.util.stream.Stream;

import com.cydebex.CydeBexMod;
import com.ixnonix.IxnoNixMod;
import com.zenvarex.ZenvaRexMod;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * The game's part for the tests: the three mods loaded once on the shared bus, and the moves a
 * player and the game make.
 */
final class Game {
    static {
        // A static initialiser runs once per JVM however many tests use Game; a reflective failure
        // is rethrown as ExceptionInInitializerError, so the class fails to initialise instead of
        // tests running without the mods.
        try {
            ModLoader.load(CydeBexMod.class);
            ModLoader.load(IxnoNixMod.class);
            ModLoader.load(ZenvaRexMod.class);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * A breedable kind. mod is the prefix of its persistent-data keys, and temptPriority and
     * breedPriority are the goal priorities the tests expect its mod to register.
     */
    record Kind(String name, String mod, EntityType<? extends Mob> type, Item food, int temptPriority,
            int breedPriority) {
        int data(Entity animal, String key) {
            // The key is mod + "_" + key, for example cydebex_love; a missing key reads as 0.
            return animal.getPersistentData().m_128451_(mod + "_" + key);
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * The squid is the only kind whose tempt priority (3) is higher than its breed priority (2);
     * RulesTest relies on this to expect the partner to win for squids and the player to win for
     * every other kind.
     */
    static final Kind SQUID = new Kind("squid", "cydebex", EntityType.SQUID, Items.f_41910_, 3, 2);
    static final Kind BAT = new Kind("bat", "ixnonix", EntityType.f_20549_, Items.f_42591_, 1, 2);
    static final Kind COD = new Kind("cod", "zenvarex", EntityType.COD, Items.f_41867_, 1, 2);

    /**
     * Gives the six kinds, one per parameterized run; salmon, pufferfish and tropical fish share
     * zenvarex and cod's food.
     */
    static Stream<Kind> kinds() {
        return Stream.of(SQUID, BAT, COD,
                new Kind("salmon", "zenvarex", EntityType.SALMON, Items.f_41867_, 1, 2),
                new Kind("pufferfish", "zenvarex", EntityType.PUFFERFISH, Items.f_41867_, 1, 2),
                new Kind("tropical fish", "zenvarex", EntityType.TROPICAL_FISH, Items.f_41867_, 1, 2));
    }

    /**
     * Gives one kind per mod, for checks that depend on the mod rather than the kind.
     */
    static Stream<Kind> mods() {
        return Stream.of(SQUID, BAT, COD);
    }

    /**
     * baby is null until breed fills it.
     */
    record Family(Player player, Mob first, Mob second, Mob baby) {
    }

    static <T extends Entity> T add(Level level, T entity, double x) {
        // Every entity is placed at x, 64, 0 with 0f, 0f before it joins the level.
        entity.m_7678_(x, 64, 0, 0f, 0f);
        level.m_7967_(entity);
        return entity;
    }

    static Mob spawn(Level level, Kind kind, double x) {
        return add(level, kind.type().m_20615_(level), x);
    }

    static Player player(Level level, InteractionHand hand, ItemStack held, double x) {
        Player player = add(level, new Player(level), x);
        player.setItemInHand(hand, held);
        return player;
    }

    static PlayerInteractEvent.EntityInteract click(Player player, InteractionHand hand, Entity target) {
        // Returns the event so callers can read the cancel flag and result that listeners set
        // while it was posted.
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(player, hand, target);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    /** Two adults this far apart along x, fed by a player ten blocks off who keeps one food; no baby yet. */
    static Family inLove(ServerLevel level, Kind kind, double apart) {
        // First at x 0, second at x apart, player at x 10 with three food; the two clicks leave
        // one. A negative apart puts the partner on the far side of the first animal from the
        // player.
        Mob first = spawn(level, kind, 0);
        Mob second = spawn(level, kind, apart);
        Player player = player(level, InteractionHand.MAIN_HAND, new ItemStack(kind.food(), 3), 10);
        click(player, InteractionHand.MAIN_HAND, first);
        click(player, InteractionHand.MAIN_HAND, second);
        return new Family(player, first, second, null);
    }

    /** Two adults two blocks apart in love, and the tick in which they breed. */
    static Family breed(ServerLevel level, Kind kind) {
        Family pair = inLove(level, kind, 2);
        // One tick is enough at two blocks apart, well inside the pairing box RulesTest checks;
        // get(0) throws if no baby was born.
        level.tick();
        return new Family(pair.player(), pair.first(), pair.second(), babies(level).get(0));
    }

    static List<Mob> babies(Level level) {
        return level.getEntities().stream().filter(e -> e instanceof Mob && isBaby(e)).map(Mob.class::cast).toList();
    }

    static boolean isBaby(Entity animal) {
        return animal.m_7770_() != null && animal.m_7770_().getString().isEmpty();
    }

    static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /** The client's copy of an animal, with the name the server gave it. */
    static Mob clientCopy(Mob animal) {
        // Each call makes a new client level, so copies never share one.
        Level client = new Level(true);
        Mob copy = (Mob) animal.m_6095_().m_20615_(client);
        // The server's name is copied across so the baby mark reaches the client copy.
        copy.m_6593_(animal.m_7770_());
        return add(client, copy, animal.m_20185_());
    }

    /** Whether the animal is heading for the target: a squid swims toward it, others navigate to it. */
    static boolean closingIn(Mob animal, Entity target) {
        if (animal instanceof Squid squid) {
            double toward = target.m_20185_() - squid.m_20185_();
            // The product is positive only when both numbers are nonzero and have the same sign,
            // so a squid that is still, or level with the target in x, is not closing in.
            return squid.getMovementVector().f_82479_ * toward > 0;
        }
        // Any other animal counts only when its navigation target is that very entity.
        return animal.m_21573_().getTarget() == target;
    }

    private Game() {
    }
}
