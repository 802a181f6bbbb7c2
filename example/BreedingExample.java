/*
 * Loads the three mods, then drives a server level by hand: a player feeds two adults of each of
 * six kinds, and the level is ticked until there is one baby per kind or 600 ticks have passed.
 * Babies are found by an empty name mark. Love and age are read from each mod's own
 * persistent-data keys, so the helpers at the bottom pick which mod's keys an entity uses. Client
 * copies of a baby and an adult of each kind are then drawn through the render events to show
 * their scale. The player is next placed beside two adults to show tempting, and finally 24000
 * more ticks show the babies growing up.
 */
import java.util.ArrayList;
import java.util.List;

import com.cydebex.CydeBexMod;
import com.ixnonix.IxnoNixMod;
import com.mojang.blaze3d.vertex.PoseStack;
import com.zenvarex.ZenvaRexMod;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * Plays the game's part for the three mods in the stand-in world, and prints what happens.
 */
public class BreedingExample {
    /**
     * Order matters: index 0 gets squidFood, index 1 gets batFood and every later kind gets
     * fishFood, and the render loop matches babies.get(i) with adults.get(2 * i), the first adult
     * fed of the i-th kind.
     */
    private static final List<EntityType<? extends Mob>> KINDS = List.of(EntityType.SQUID, EntityType.f_20549_,
            EntityType.COD, EntityType.SALMON, EntityType.PUFFERFISH, EntityType.TROPICAL_FISH);

    public static void main(String[] args) throws ReflectiveOperationException {
        // The mods are loaded before any entity is created or any event is posted.
        ModLoader.load(CydeBexMod.class);
        ModLoader.load(IxnoNixMod.class);
        ModLoader.load(ZenvaRexMod.class);

        ServerLevel level = new ServerLevel();
        Player player = new Player(level);
        level.m_7967_(player);
        // Two feedings per stack for the squid and the bat leave a spare, while the four fish
        // kinds share one stack of ten; at one food per feeding, 5 - 2 = 3 and 10 - 8 = 2 would be
        // left.
        ItemStack squidFood = new ItemStack(Items.f_41910_, 5);
        ItemStack batFood = new ItemStack(Items.f_42591_, 5);
        ItemStack fishFood = new ItemStack(Items.f_41867_, 10);

        List<Mob> adults = new ArrayList<>();
        for (int i = 0; i < KINDS.size(); i++) {
            // Each pair far from the others, the two of a pair two blocks apart.
            ItemStack food = i == 0 ? squidFood : i == 1 ? batFood : fishFood;
            player.setItemInHand(InteractionHand.MAIN_HAND, food);
            for (int j = 0; j < 2; j++) {
                Mob animal = KINDS.get(i).m_20615_(level);
                // x = i * 40 puts the pairs at 0, 40, ..., 200, and j * 2 puts the two animals of
                // a pair at 0 and 2 in the third coordinate.
                animal.m_7678_(i * 40, 64, j * 2, 0, 0);
                level.m_7967_(animal);
                adults.add(animal);
                PlayerInteractEvent.EntityInteract click =
                        new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, animal);
                // On a server level the tests expect this click to be cancelled with CONSUME, to
                // set love to 600 and to take one food, which is what the printout shows.
                MinecraftForge.EVENT_BUS.post(click);
                System.out.printf("fed %s #%d: in love %s, %s, food left %d%n", name(animal), j + 1,
                        inLove(animal), click.getCancellationResult(), food.getCount());
            }
        }

        int ticks = 0;
        // The loop stops at six babies or after 600 ticks, the length of love, so a kind that
        // never breeds cannot keep it running; babies() rescans every entity on each pass.
        while (babies(level).size() < KINDS.size() && ticks < 600) {
            level.tick();
            ticks++;
        }
        List<Mob> babies = babies(level);
        System.out.printf("after %d tick(s):%n", ticks);
        for (Mob baby : babies) {
            // Age comes from the mod's own _age key; the tests expect -24000 for a newborn and 0
            // once it has grown up.
            System.out.printf("  baby %s at x=%.0f, age %d%n", name(baby), baby.m_20185_(), age(baby));
        }
        // The tests expect one orb worth 1 to 7 for each birth, so six orbs appear if all six
        // kinds bred.
        for (Entity entity : level.getEntities()) {
            if (entity instanceof ExperienceOrb orb) System.out.printf("  XP orb worth %d%n", orb.getValue());
        }
        // The tests expect six hearts per fed bat or fish and six on each parent at a birth, while
        // squid hearts come in bursts of five starting on the squid's first tick.
        System.out.printf("  heart particles sent: %d%n", level.particlesSent(ParticleTypes.f_123750_));

        // The client's copy of a baby and an adult of each kind, which carries the name mark, drawn in its pose.
        Level client = new Level(true);
        for (int i = 0; i < babies.size(); i++) {
            // For kind i the baby is drawn first, then the first adult fed of that kind.
            for (Mob animal : List.of(babies.get(i), adults.get(2 * i))) {
                Mob copy = (Mob) animal.m_6095_().m_20615_(client);
                // The server animal's name is copied onto the client copy, so isBaby(copy) reads
                // the same mark for the printout.
                copy.m_6593_(animal.m_7770_());
                client.m_7967_(copy);
                PoseStack pose = new PoseStack();
                MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(copy, pose));
                // pose()[3] is the x scale of the top pose, read between Pre and Post while any
                // pose a listener pushed is still on the stack; the tests expect 0.5 for a baby
                // and 1.0 for an adult.
                double scale = pose.pose()[3];
                // After Post the tests expect depth 1, the stack's starting pose, because whatever
                // was pushed has been popped.
                MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(copy, pose));
                System.out.printf("drawn %s %s at scale %.1f, pose stack back to depth %d%n",
                        isBaby(copy) ? "baby" : "adult", name(copy), scale, pose.depth());
            }
        }

        // adults.get(2) is the first bat (the first adult of kind 1) and adults.get(0) is the
        // first squid; each one is handed its own food before the player moves.
        for (Mob animal : List.of(adults.get(2), adults.get(0))) {
            player.setItemInHand(InteractionHand.MAIN_HAND, animal instanceof Squid ? squidFood : batFood);
            // The player goes to the animal's x plus 6, well inside the 16 blocks within which
            // RulesTest shows tempting holds.
            player.m_7678_(animal.m_20185_() + 6, 64, 0, 0, 0);
            // One level tick lets the goals react before the look and move targets are read.
            level.tick();
            System.out.printf("player 6 blocks from the %s with its food: looked at %s, heading to %s%n", name(animal),
                    animal.m_21563_().getTarget() == player,
                    animal instanceof Squid squid ? swimsToward(squid, player) : animal.m_21573_().getTarget() == player);
        }

        // Each baby now has at least 24002 ticks since its birth, past the 24000th tick on which
        // JobsTest shows a baby grows up, so all are expected to print as adults at age 0.
        for (int i = 0; i < 24000; i++) level.tick();
        for (Mob baby : babies) {
            System.out.printf("24000 ticks on, the %s born is %s, age %d%n", name(baby),
                    isBaby(baby) ? "still a baby" : "an adult", age(baby));
        }
    }

    private static List<Mob> babies(Level level) {
        // Only a Mob carrying the empty mark is kept, so the player, experience orbs and unmarked
        // adults are left out.
        return level.getEntities().stream().filter(e -> e instanceof Mob && isBaby(e)).map(Mob.class::cast).toList();
    }

    private static boolean isBaby(Entity entity) {
        // A null name is an unmarked animal and a non-empty one is a real name, so only an empty
        // name counts; a baby that a player has named therefore no longer counts here. The null
        // check runs first, so getString is never called on null.
        return entity.m_7770_() != null && entity.m_7770_().getString().isEmpty();
    }

    private static boolean swimsToward(Squid squid, Player player) {
        // Compares two booleans: whether the movement vector's f_82479_ is positive, and whether
        // the player is at a larger x. Movement 0.1 with the player at +6 gives true == true; a
        // movement of 0 with the player at a smaller x also gives true.
        return squid.getMovementVector().f_82479_ > 0 == player.m_20185_() > squid.m_20185_();
    }

    private static String mod(Entity entity) {
        // There are only three outcomes: any Squid instance maps to cydebex, the f_20549_ type to
        // ixnonix, and everything else, including the four fish kinds, to zenvarex.
        return entity instanceof Squid ? "cydebex" : entity.m_6095_() == EntityType.f_20549_ ? "ixnonix" : "zenvarex";
    }

    private static boolean inLove(Entity entity) {
        // Reads the mod's _love int from the persistent data; a missing key reads as 0, so an
        // animal that was never fed is not in love.
        return entity.getPersistentData().m_128451_(mod(entity) + "_love") > 0;
    }

    private static int age(Entity entity) {
        // A missing _age key reads as 0, the same value as a grown animal's.
        return entity.getPersistentData().m_128451_(mod(entity) + "_age");
    }

    private static String name(Entity entity) {
        // Uses the runtime class's simple name, so a subclass prints its own name rather than its
        // entity type's.
        return entity.getClass().getSimpleName();
    }
}
