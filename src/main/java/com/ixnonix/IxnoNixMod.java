/*
 * Adds breeding to bats by keeping two counters in each bat's persistent data: a love counter that
 * feeding sets, and an age counter that is negative while a bat grows up and positive during a
 * breeding cooldown. onPlayerInteract starts love. On each server tick, onLivingTick moves both
 * counters toward zero; while a bat is in love, it looks for another loving bat within 8 blocks
 * and calls spawnBaby. A baby is flagged by an empty custom name rather than by the age counter,
 * and the client render handlers use the same isBaby test to draw it at half size. Two goals,
 * added when a bat joins a server level, pull it toward held food and toward a partner.
 */
package com.ixnonix;

import com.ixnonix.ai.BatBreedGoal;
import com.ixnonix.ai.BatTemptGoal;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ambient.Bat;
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

/**
 * Permet de reproduire les chauves-souris (Bat) :
 *  - clic droit avec la nourriture -> "mode amour" (600 ticks)
 *  - 2 chauves-souris en mode amour se reproduisent -> un bebe chauve-souris
 *  - bebe = mini (0.5), atteint age adulte apres 20 min
 *  - 6000 ticks (5 min) entre deux reproductions d'un meme parent
 */
@Mod("ixnonix")
public class IxnoNixMod {

    /**
     * Built from the same item that onPlayerInteract checks, so the food that lures a bat in
     * BatTemptGoal is also the food that puts it in love.
     */
    public static final Ingredient BAT_FOOD = Ingredient.m_43927_(new ItemStack(Items.f_42591_));

    /**
     * The age key holds the growth countdown (negative) and the breeding cooldown (positive); zero
     * means idle, and onLivingTick moves it one step toward zero per tick.
     */
    private static final String KEY_AGE = "ixnonix_age";
    private static final String KEY_LOVE = "ixnonix_love";

    /**
     * All three durations are in ticks, counted off one per call to onLivingTick.
     */
    private static final int LOVE_DURATION = 600;
    private static final int BREED_COOLDOWN = 6000;
    /**
     * Negative so that the same age counter counts up to zero for growth: 24000 ticks at one step
     * per tick.
     */
    private static final int BABY_DURATION = -24000;

    // Nom invisible pour marquer les bebes chauves-souris (evite le rendu du nametag).
    private static final Component BABY_NAME = Component.m_237119_();

    public IxnoNixMod() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * True only when a custom name is set and renders as an empty string, which is what markAsBaby
     * sets; a bat with no custom name, or any visible name, counts as an adult.
     */
    public static boolean isBaby(Bat bat) {
        Component n = bat.m_7770_();
        return n != null && n.getString().isEmpty();
    }

    /**
     * Read by both AI goals; onLivingTick decrements the counter, so a fed bat reads as in love
     * for LOVE_DURATION ticks unless spawnBaby zeroes it first.
     */
    public static boolean isInLove(Bat bat) {
        return bat.getPersistentData().m_128451_(KEY_LOVE) > 0;
    }

    private static int getAge(Bat bat) {
        return bat.getPersistentData().m_128451_(KEY_AGE);
    }

    private static void setAge(Bat bat, int age) {
        bat.getPersistentData().m_128405_(KEY_AGE, age);
    }

    private static int getLove(Bat bat) {
        return bat.getPersistentData().m_128451_(KEY_LOVE);
    }

    private static void setLove(Bat bat, int love) {
        bat.getPersistentData().m_128405_(KEY_LOVE, love);
    }

    /**
     * Called before the baby is added to the level, so the empty name and the negative age are in
     * place by its first tick.
     */
    private static void markAsBaby(Bat bat) {
        bat.m_6593_(BABY_NAME);
        bat.m_20340_(false);
        setAge(bat, BABY_DURATION);
    }

    private static void clearBabyMark(Bat bat) {
        // Only the baby mark is cleared; a name a player gave stays.
        if (isBaby(bat)) bat.m_6593_(null);
    }

    /**
     * Places six heart particles above the bat: the base point is raised by m_20206_, each
     * horizontal offset is (draw - 0.5) times m_20205_, and the vertical offset is draw times 0.5.
     * For example, a draw of 0.8 with m_20205_ returning 0.5 gives a horizontal offset of 0.15.
     */
    private static void spawnHearts(Bat bat, ServerLevel level) {
        double cx = bat.m_20185_();
        double cy = bat.m_20186_() + bat.m_20206_();
        double cz = bat.m_20189_();
        for (int i = 0; i < 6; i++) {
            double dx = (bat.m_217043_().m_188500_() - 0.5) * bat.m_20205_();
            double dy = bat.m_217043_().m_188500_() * 0.5;
            double dz = (bat.m_217043_().m_188500_() - 0.5) * bat.m_20205_();
            level.m_8767_(ParticleTypes.f_123750_, cx + dx, cy + dy, cz + dz, 1, 0, 0, 0, 0);
        }
    }

    /**
     * Turns a right-click with the food into love, ignoring the off-hand event, other entities,
     * other items, babies, bats already in love and bats whose positive age marks a cooldown.
     */
    @SubscribeEvent
    public void onPlayerInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!(event.getTarget() instanceof Bat bat)) return;

        Level level = event.getLevel();
        Player player = event.getEntity();
        ItemStack held = event.getItemStack();

        if (!held.m_150930_(Items.f_42591_)) return;
        if (isBaby(bat)) return;
        if (isInLove(bat)) return;
        if (getAge(bat) > 0) return;

        // Only this branch changes state; it also guards the ServerLevel cast passed to
        // spawnHearts.
        if (!level.m_5776_()) {
            // The item is used up only when the abilities flag f_35937_ is false.
            if (!player.m_150110_().f_35937_) {
                held.m_41774_(1);
            }
            setLove(bat, LOVE_DURATION);
            // Stoppe le perchage/sommeil si on nourrit la chauve-souris
            bat.m_27456_(false);
            spawnHearts(bat, (ServerLevel) level);
        }

        // Both sides cancel the event so the click goes no further; the result is chosen from the
        // same side flag.
        event.setCancellationResult(InteractionResult.m_19078_(level.m_5776_()));
        event.setCanceled(true);
    }

    /**
     * Runs once per bat on each server tick. It first steps the age toward zero, then, while love
     * is positive, decrements it and scans for a partner. Tracing a baby: age -24000 rises by one
     * per tick, and on the tick it reaches 0, clearBabyMark removes the empty name.
     */
    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Bat bat)) return;
        if (bat.m_9236_().m_5776_()) return;
        ServerLevel level = (ServerLevel) bat.m_9236_();

        // --- compteur d'age (croissance / cooldown) ---
        int age = getAge(bat);
        if (age < 0) {
            setAge(bat, age + 1);
            if (age + 1 == 0) {
                clearBabyMark(bat);
            }
        } else if (age > 0) {
            setAge(bat, age - 1);
        }

        // --- mode amour ---
        int love = getLove(bat);
        // Bats not in love stop here, so idle bats never run the neighbour scan.
        if (love <= 0) return;
        setLove(bat, love - 1);

        // Searches this bat's bounding box grown by 8.0 on each side; the list includes the bat
        // itself, hence the identity skip.
        List<Bat> proches = level.m_45976_(Bat.class, bat.m_20191_().m_82400_(8.0));
        for (Bat autre : proches) {
            if (autre == bat) continue;
            if (!isInLove(autre)) continue;
            // on ne marque pas comme age les parents ici : si le bebe est genere,
            // le code en-dessous met les deux parents en cooldown lui-meme.
            spawnBaby(bat, autre, level);
            // Only one baby per pair: spawnBaby zeroes both loves, so when the partner ticks it
            // returns at the love check instead of breeding again.
            return;
        }
    }

    /**
     * Places a new bat at parent1's position with a yaw of draw times 360. It then adds an
     * experience orb worth the bounded draw plus one (a draw of 3 gives 4), and ends love and
     * starts the cooldown for both parents.
     */
    private void spawnBaby(Bat parent1, Bat parent2, ServerLevel level) {
        Bat bebe = new Bat(EntityType.f_20549_, level);
        markAsBaby(bebe);
        bebe.m_7678_(parent1.m_20185_(), parent1.m_20186_(), parent1.m_20189_(), parent1.m_217043_().m_188501_() * 360.0F, 0.0F);
        level.m_7967_(bebe);

        level.m_7967_(new ExperienceOrb(level, parent1.m_20185_(), parent1.m_20186_(), parent1.m_20189_(),
                parent1.m_217043_().m_188503_(7) + 1));

        // les parents finissent leur mode amour et passent en cooldown
        setLove(parent1, 0);
        setLove(parent2, 0);
        // A positive age makes onPlayerInteract refuse feeding until onLivingTick has counted it
        // back to 0, 6000 ticks later.
        setAge(parent1, BREED_COOLDOWN);
        setAge(parent2, BREED_COOLDOWN);

        spawnHearts(parent1, level);
        spawnHearts(parent2, level);
    }

    /**
     * Adds the goals on the server side each time a bat joins a level. Tempt at priority 1 is
     * preferred over breed at 2, and both claim MOVE and LOOK, so only one steers the bat at a
     * time.
     */
    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Bat bat)) return;
        // Cote client goals ignores
        if (event.getLevel().m_5776_()) return;

        bat.f_21345_.m_25352_(1, new BatTemptGoal(bat, 1.25, BAT_FOOD));
        bat.f_21345_.m_25352_(2, new BatBreedGoal(bat, 1.0));
    }

    /**
     * Bound to the client distribution only, so these render hooks are not registered on a
     * dedicated server.
     */
    @Mod.EventBusSubscriber(modid = "ixnonix", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ClientEvents {

        /**
         * For babies, this pushes the pose, lifts it by 0.1 and halves all three axes.
         * onRenderPost pops it under identical checks, so each push has exactly one pop.
         */
        @SubscribeEvent
        public static void onRenderPre(RenderLivingEvent.Pre<?, ?> event) {
            if (!(event.getEntity() instanceof Bat bat)) return;
            if (!isBaby(bat)) return;
            PoseStack ps = event.getPoseStack();
            ps.m_85836_();
            ps.m_85837_(0.0, 0.1, 0.0);
            ps.m_85841_(0.5F, 0.5F, 0.5F);
        }

        @SubscribeEvent
        public static void onRenderPost(RenderLivingEvent.Post<?, ?> event) {
            if (!(event.getEntity() instanceof Bat bat)) return;
            if (!isBaby(bat)) return;
            event.getPoseStack().m_85849_();
        }
    }
}
