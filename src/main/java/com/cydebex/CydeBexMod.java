/*
 * Adds feeding, breeding and baby growth to squids by keeping counters in each squid's persistent
 * data and driving them from Forge events. A player clicking an adult squid while holding the food
 * item starts its love and heart counters. Each server tick then counts age, hearts and love
 * toward zero, and while love lasts it looks for an in-love squid of the same class within 8
 * blocks and spawns a baby between them. Babies carry a name mark and a negative age that rises to
 * zero, while parents get a positive cooldown age. Squids joining a level receive the two swim
 * goals, and on the client babies are drawn at half size.
 */
package com.cydebex;

import com.mojang.blaze3d.vertex.PoseStack;
import com.cydebex.ai.SquidBreedGoal;
import com.cydebex.ai.SquidTemptGoal;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod(CydeBexMod.MOD_ID)
public class CydeBexMod {

    public static final String MOD_ID = "cydebex";

    // Nourriture acceptée
    public static final Ingredient SQUID_FOOD = Ingredient.m_43927_(new ItemStack(Items.f_41910_));

    // NBT tags
    private static final String KEY_AGE       = MOD_ID + "_age";
    private static final String KEY_LOVE      = MOD_ID + "_love";
    private static final String KEY_HEARTS    = MOD_ID + "_hearts";

    /**
     * onLivingTick lowers love once per server tick, so a fed squid stays breedable for 600 ticks
     * unless spawnBaby sets it to zero first.
     */
    private static final int LOVE_DURATION   = 600;   // 30 secondes d'amour
    /**
     * A burst fires on every multiple of 8, so 40 gives 5 bursts per feeding, at 40, 32, 24, 16
     * and 8.
     */
    private static final int HEART_DURATION  = 40;
    /**
     * This positive age is set on both parents after breeding. It drops by one per tick and blocks
     * feeding until it reaches 0.
     */
    private static final int BREED_COOLDOWN  = 6000;
    /**
     * The value is negative so it can share the age key with the cooldown: babies count up toward
     * 0, and the name mark is removed on the tick they arrive there.
     */
    private static final int BABY_DURATION   = -24000; // 20 min de bébé

    // Nom vide qui marque un bébé
    private static final Component BABY_NAME = Component.m_237119_();

    /**
     * Registers this instance's non-static handlers on the Forge bus; the static client handlers
     * are registered through the nested class's annotation instead.
     */
    public CydeBexMod() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    // ------------------------------------------------------------------ //
    //  Helpers NBT
    // ------------------------------------------------------------------ //

    public static boolean isBaby(Squid squid) {
        // A squid counts as a baby only when its name is present and its text is empty; the age
        // counter is not consulted.
        Component name = squid.m_7770_();
        return name != null && name.getString().isEmpty();
    }

    public static boolean isInLove(Squid squid) {
        // In love means the love counter is above zero; onLivingTick lowers it by one each server
        // tick.
        return squid.getPersistentData().m_128451_(KEY_LOVE) > 0;
    }

    /**
     * The age key holds two states: a negative value for a growing baby, a positive value for
     * breeding cooldown, and 0 for a free adult.
     */
    private static int getAge(Squid squid) {
        return squid.getPersistentData().m_128451_(KEY_AGE);
    }

    private static void setAge(Squid squid, int age) {
        squid.getPersistentData().m_128405_(KEY_AGE, age);
    }

    private static int getLove(Squid squid) {
        return squid.getPersistentData().m_128451_(KEY_LOVE);
    }

    private static void setLove(Squid squid, int love) {
        squid.getPersistentData().m_128405_(KEY_LOVE, love);
    }

    private static int getHearts(Squid squid) {
        return squid.getPersistentData().m_128451_(KEY_HEARTS);
    }

    private static void setHearts(Squid squid, int hearts) {
        squid.getPersistentData().m_128405_(KEY_HEARTS, hearts);
    }

    /**
     * Applies the name that isBaby tests and starts the growth counter at BABY_DURATION.
     */
    private static void markAsBaby(Squid squid) {
        squid.m_6593_(BABY_NAME);
        squid.m_20340_(false);
        setAge(squid, BABY_DURATION);
    }

    private static void clearBabyMark(Squid squid) {
        // Only the baby mark is cleared; a name a player gave stays.
        if (isBaby(squid)) squid.m_6593_(null);
    }

    // ------------------------------------------------------------------ //
    //  Particules coeurs
    // ------------------------------------------------------------------ //

    private static void spawnHearts(Squid squid, ServerLevel level) {
        double cx = squid.m_20185_();
        // Particles start at the squid's height above its position.
        double cy = squid.m_20186_() + squid.m_20206_();
        double cz = squid.m_20189_();
        for (int i = 0; i < 5; i++) {
            // The random offsets are centred on the squid and scaled by its width. Each call
            // spawns five particles.
            double ox = (squid.m_217043_().m_188500_() - 0.5) * squid.m_20205_();
            double oy = squid.m_217043_().m_188500_() * 0.5;
            double oz = (squid.m_217043_().m_188500_() - 0.5) * squid.m_20205_();
            level.m_8767_(ParticleTypes.f_123750_,
                    cx + ox, cy + oy, cz + oz, 1, 0, 0, 0, 0);
        }
    }

    // ------------------------------------------------------------------ //
    //  Events
    // ------------------------------------------------------------------ //

    @SubscribeEvent
    public void onPlayerInteract(PlayerInteractEvent.EntityInteract event) {
        // Only the main-hand event is handled, so a single click cannot feed the squid twice when
        // the event also fires for the off hand.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!(event.getTarget() instanceof Squid squid)) return;

        Level level = event.getLevel();
        Player player = event.getEntity();
        ItemStack held = event.getItemStack();

        // Doit tenir la nourriture
        if (!held.m_150930_(Items.f_41910_)) return;
        // Babies, squids already in love, and squids with a positive cooldown age are refused.
        // Returning here leaves the event uncancelled, so normal interaction goes ahead.
        if (isBaby(squid)) return;
        if (isInLove(squid)) return;
        if (getAge(squid) > 0) return;

        // The counters change only on the server. The client still cancels below, so both sides
        // treat the click as used.
        if (!level.m_5776_()) {
            // Consommer la nourriture
            if (!player.m_150110_().f_35937_) {
                // One food item is taken unless the checked player ability flag is set.
                held.m_41774_(1);
            }
            // Love and hearts start together, and onLivingTick counts both down from here.
            setLove(squid, LOVE_DURATION);
            setHearts(squid, HEART_DURATION);
        }

        // Cancelling stops any further handling of the click, and the result value depends on
        // which side reports it.
        event.setCancellationResult(InteractionResult.m_19078_(level.m_5776_()));
        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Squid squid)) return;
        // Only the server runs the counters, which is also what makes the ServerLevel cast below
        // valid.
        if (event.getEntity().m_9236_().m_5776_()) return;

        ServerLevel level = (ServerLevel) squid.m_9236_();

        // Gestion de l'âge
        int age = getAge(squid);
        // For example, a baby at -1 reaches 0 this tick and loses its name mark, and a parent at
        // 6000 reaches 0 after 6000 ticks. Age 0 is left unchanged.
        if (age < 0) {
            setAge(squid, age + 1);
            if (age + 1 == 0) {
                clearBabyMark(squid);
            }
        } else if (age > 0) {
            setAge(squid, age - 1);
        }

        // Particules
        int hearts = getHearts(squid);
        if (hearts > 0) {
            setHearts(squid, hearts - 1);
            // The hearts that spawnBaby spawns are separate from this counter and its
            // every-8th-tick bursts.
            if (hearts % 8 == 0) spawnHearts(squid, level);
        }

        // Reproduction
        int love = getLove(squid);
        // Love is lowered before the partner search, so a squid at 1 still gets one last chance to
        // breed this tick.
        if (love <= 0) return;
        setLove(squid, love - 1);

        // The search box is the squid's bounding box grown by 8 on each side. The exact class must
        // match, so subclasses of Squid pair only with their own class.
        List<Squid> proches = level.m_45976_(Squid.class, squid.m_20191_().m_82400_(8));
        for (Squid autre : proches) {
            if (autre != squid && autre.getClass() == squid.getClass() && isInLove(autre)) {
                // Only the first match breeds. spawnBaby sets both loves to zero, so when the
                // partner ticks afterwards it returns early and no second baby appears.
                spawnBaby(squid, autre, level);
                return;
            }
        }
    }

    private void spawnBaby(Squid first, Squid second, ServerLevel level) {
        // The baby is created from the first parent's entity type. A null result skips breeding
        // and leaves both love counters running.
        Squid bebe = (Squid) first.m_6095_().m_20615_(level);
        if (bebe == null) return;

        markAsBaby(bebe);
        // The baby is placed at the first parent's position with a random yaw.
        bebe.m_7678_(first.m_20185_(), first.m_20186_(), first.m_20189_(), first.m_217043_().m_188501_() * 360f, 0f);
        level.m_7967_(bebe);
        // The experience orb is worth 1 to 7: a random int below 7, plus 1.
        level.m_7967_(new ExperienceOrb(level, first.m_20185_(), first.m_20186_(), first.m_20189_(),
                first.m_217043_().m_188503_(7) + 1));

        // Both parents lose their love and enter cooldown, which blocks feeding until their age
        // returns to 0.
        setLove(first, 0);
        setLove(second, 0);
        setAge(first, BREED_COOLDOWN);
        setAge(second, BREED_COOLDOWN);

        spawnHearts(first, level);
        spawnHearts(second, level);
    }

    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Squid squid)) return;
        if (event.getLevel().m_5776_()) return;

        // Goals are added each time a squid joins a server level, including squids loaded from a
        // save, because goals are not stored with the entity. The breed goal at priority 2 runs
        // ahead of the tempt goal at 3 when both want movement.
        squid.f_21345_.m_25352_(2, new SquidBreedGoal(squid));
        squid.f_21345_.m_25352_(3, new SquidTemptGoal(squid, 1.25D, SQUID_FOOD));
    }

    // ------------------------------------------------------------------ //
    //  Rendu côté client
    // ------------------------------------------------------------------ //

    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ClientEvents {

        /**
         * Shrinks baby squids for drawing by pushing a pose, lowering it by 0.2 and halving each
         * axis. onRenderPost pops that pose, and both handlers check isBaby so each push has its
         * pop.
         */
        @SubscribeEvent
        public static void onRenderPre(RenderLivingEvent.Pre<?, ?> event) {
            if (!(event.getEntity() instanceof Squid squid)) return;
            if (!isBaby(squid)) return;

            PoseStack poseStack = event.getPoseStack();
            poseStack.m_85836_();
            poseStack.m_85837_(0, -0.2, 0);
            poseStack.m_85841_(0.5f, 0.5f, 0.5f);
        }

        @SubscribeEvent
        public static void onRenderPost(RenderLivingEvent.Post<?, ?> event) {
            if (!(event.getEntity() instanceof Squid squid)) return;
            if (!isBaby(squid)) return;
            // Pops the pose that onRenderPre pushed.
            event.getPoseStack().m_85849_();
        }
    }
}
