/*
 * Adds love-and-cooldown breeding to cod, salmon, pufferfish and tropical fish, keeping love and
 * age counters in each fish's persistent data. onPlayerInteract starts love. onLivingTick steps
 * the counters and pairs a loving fish with a loving fish of exactly the same class within 8
 * blocks. spawnBaby then creates a baby of parent1's entity type. Babies are flagged by an empty
 * custom name, which the client render handlers read to draw them at half size, and every handler
 * first requires isSupported, so other AbstractFish subclasses are left alone.
 */
package com.zenvarex;

import com.zenvarex.ai.FishBreedGoal;
import com.zenvarex.ai.FishTemptGoal;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Cod;
import net.minecraft.world.entity.animal.Pufferfish;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.entity.animal.TropicalFish;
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
 * Permet de reproduire Salmon, TropicalFish, Pufferfish et Cod :
 *  - clic droit avec la nourriture -> "mode amour" (600 ticks)
 *  - deux poissons de la meme espece en mode amour a moins de 8 blocs -> apparition d'un bebe
 *  - bebe = mini (0.5), passe adulte apres 20 min
 *  - 6000 ticks (5 min) entre deux reproductions d'un meme parent
 */
@Mod("zenvarex")
public class ZenvaRexMod {

    /**
     * Made from the same item that onPlayerInteract checks, and passed to each fish's tempt goal.
     */
    public static final Ingredient FISH_FOOD = Ingredient.m_43927_(new ItemStack(Items.f_41867_));

    /**
     * The age key serves two stages: negative while growing, positive during the breeding cooldown
     * and zero when idle.
     */
    private static final String KEY_AGE = "zenvarex_age";
    private static final String KEY_LOVE = "zenvarex_love";

    private static final int LOVE_DURATION = 600;   // mode amour : 30s
    private static final int BREED_COOLDOWN = 6000; // 5 minutes entre deux reproductions
    private static final int BABY_DURATION = -24000;// bebe pendant 20 min

    // Nom invisible pour marquer les bebes poissons.
    private static final Component BABY_NAME = Component.m_237119_();

    public ZenvaRexMod() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    // Seuls les 4 types de poissons vanilla sont geres
    public static boolean isSupported(AbstractFish fish) {
        // Plain instanceof tests, so subclasses of these four also pass; pairing in onLivingTick
        // still requires the exact same class.
        return fish instanceof Salmon
                || fish instanceof TropicalFish
                || fish instanceof Pufferfish
                || fish instanceof Cod;
    }

    public static boolean isBaby(AbstractFish fish) {
        // An empty but non-null custom name is the baby flag, written by markAsBaby and removed by
        // clearBabyMark.
        Component n = fish.m_7770_();
        return n != null && n.getString().isEmpty();
    }

    public static boolean isInLove(AbstractFish fish) {
        return fish.getPersistentData().m_128451_(KEY_LOVE) > 0;
    }

    private static int getAge(AbstractFish fish) {
        return fish.getPersistentData().m_128451_(KEY_AGE);
    }

    private static void setAge(AbstractFish fish, int age) {
        fish.getPersistentData().m_128405_(KEY_AGE, age);
    }

    private static int getLove(AbstractFish fish) {
        return fish.getPersistentData().m_128451_(KEY_LOVE);
    }

    private static void setLove(AbstractFish fish, int love) {
        fish.getPersistentData().m_128405_(KEY_LOVE, love);
    }

    /**
     * Runs on the new fish before it is added to the level, so the name and the negative age exist
     * on its first tick.
     */
    private static void markAsBaby(AbstractFish fish) {
        fish.m_6593_(BABY_NAME);
        fish.m_20340_(false);
        setAge(fish, BABY_DURATION);
    }

    private static void clearBabyMark(AbstractFish fish) {
        // Only the baby mark is cleared; a name a player gave stays.
        if (isBaby(fish)) fish.m_6593_(null);
    }

    /**
     * Places six hearts above the fish: the base point is raised by m_20206_, the horizontal
     * jitter is (draw - 0.5) times m_20205_ and the vertical jitter is draw times 0.4, so a draw
     * of 0.5 adds 0.2 upward.
     */
    private static void spawnHearts(AbstractFish fish, ServerLevel level) {
        double cx = fish.m_20185_();
        double cy = fish.m_20186_() + fish.m_20206_();
        double cz = fish.m_20189_();
        for (int i = 0; i < 6; i++) {
            double dx = (fish.m_217043_().m_188500_() - 0.5) * fish.m_20205_();
            double dy = fish.m_217043_().m_188500_() * 0.4;
            double dz = (fish.m_217043_().m_188500_() - 0.5) * fish.m_20205_();
            level.m_8767_(ParticleTypes.f_123750_, cx + dx, cy + dy, cz + dz, 1, 0, 0, 0, 0);
        }
    }

    /**
     * Feeding accepts only the main-hand event on a supported fish holding the exact item, and
     * refuses babies, fish already in love and fish with a positive (cooldown) age.
     */
    @SubscribeEvent
    public void onPlayerInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!(event.getTarget() instanceof AbstractFish fish)) return;
        if (!isSupported(fish)) return;

        Level level = event.getLevel();
        Player player = event.getEntity();
        ItemStack held = event.getItemStack();

        if (!held.m_150930_(Items.f_41867_)) return;
        if (isBaby(fish)) return;
        if (isInLove(fish)) return;
        if (getAge(fish) > 0) return;

        // Guards the ServerLevel cast; only here are the item, the love counter and the particles
        // touched, while both sides cancel the click.
        if (!level.m_5776_()) {
            if (!player.m_150110_().f_35937_) {
                held.m_41774_(1);
            }
            setLove(fish, LOVE_DURATION);
            spawnHearts(fish, (ServerLevel) level);
        }

        event.setCancellationResult(InteractionResult.m_19078_(level.m_5776_()));
        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Runs once per supported fish on each server tick: it steps the age toward zero, then,
        // while love is positive, decrements it and looks for a mate.
        if (!(event.getEntity() instanceof AbstractFish fish)) return;
        if (!isSupported(fish)) return;
        if (fish.m_9236_().m_5776_()) return;
        ServerLevel level = (ServerLevel) fish.m_9236_();

        // --- compteur d'age (croissance / cooldown) ---
        int age = getAge(fish);
        if (age < 0) {
            setAge(fish, age + 1);
            if (age + 1 == 0) {
                // Clearing the name on the same tick the age reaches 0 means the isBaby branch
                // below never sees a freshly grown fish and restarts its growth.
                clearBabyMark(fish);
            }
        } else if (age > 0) {
            setAge(fish, age - 1);
        } else if (isBaby(fish)) {
            // A bucket keeps the baby mark but not the age, so a released baby starts growing again.
            setAge(fish, BABY_DURATION);
        }

        // --- mode amour ---
        int love = getLove(fish);
        if (love <= 0) return;
        setLove(fish, love - 1);

        // The box is the fish's bounding box grown by 8.0 and holds fish of every kind, including
        // this one, so both identity and class are filtered out.
        List<AbstractFish> proches = level.m_45976_(AbstractFish.class,
                fish.m_20191_().m_82400_(8.0));
        for (AbstractFish autre : proches) {
            if (autre == fish) continue;
            // je veux eviter de melanger les especes (TropicalFish avec Cod par exemple)
            if (autre.getClass() != fish.getClass()) continue;
            if (!isInLove(autre)) continue;
            spawnBaby(fish, autre, level);
            // spawnBaby zeroes both loves, so the partner has no love left when it ticks, and a
            // pair yields one baby.
            return;
        }
    }

    private void spawnBaby(AbstractFish parent1, AbstractFish parent2, ServerLevel level) {
        // The baby takes parent1's entity type; if that gives null, the method returns before
        // touching the parents, so both keep their love and retry on later ticks while it lasts.
        AbstractFish bebe = (AbstractFish) parent1.m_6095_().m_20615_(level);
        if (bebe == null) return;

        markAsBaby(bebe);
        // Le bebe apparait a la position du parent
        bebe.m_7678_(parent1.m_20185_(), parent1.m_20186_(), parent1.m_20189_(),
                parent1.m_217043_().m_188501_() * 360.0F, 0.0F);
        level.m_7967_(bebe);

        // The orb's value is the bounded draw plus one; for example, a draw of 0 gives an orb
        // worth 1.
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

    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof AbstractFish fish)) return;
        if (!isSupported(fish)) return;
        if (event.getLevel().m_5776_()) return;

        fish.f_21345_.m_25352_(1, new FishTemptGoal(fish, 1.25, FISH_FOOD));
        fish.f_21345_.m_25352_(2, new FishBreedGoal(fish, 1.0));
    }

    /**
     * Bound to the client distribution only, so the render hooks are not registered on a dedicated
     * server.
     */
    @Mod.EventBusSubscriber(modid = "zenvarex", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ClientEvents {

        @SubscribeEvent
        public static void onRenderPre(RenderLivingEvent.Pre<?, ?> event) {
            if (!(event.getEntity() instanceof AbstractFish fish)) return;
            if (!isSupported(fish) || !isBaby(fish)) return;
            PoseStack ps = event.getPoseStack();
            ps.m_85836_();
            ps.m_85837_(0.0, 0.1, 0.0);
            ps.m_85841_(0.5F, 0.5F, 0.5F);
        }

        @SubscribeEvent
        public static void onRenderPost(RenderLivingEvent.Post<?, ?> event) {
            if (!(event.getEntity() instanceof AbstractFish fish)) return;
            if (!isSupported(fish) || !isBaby(fish)) return;
            event.getPoseStack().m_85849_();
        }
    }
}
