// Stand-in of Forge, written for this build; not Forge.
package net.minecraftforge.fml;

import java.util.Arrays;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

/**
 * Loads a mod as the game does in a single-player game, where one process is both the server and
 * the client on one bus.
 */
public class ModLoader {
    /** Constructs the mod class, then registers its nested subscribers that name the client. */
    public static Object load(Class<?> modClass) throws ReflectiveOperationException {
        Object mod = modClass.getConstructor().newInstance();
        for (Class<?> nested : modClass.getDeclaredClasses()) {
            Mod.EventBusSubscriber subscriber = nested.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                MinecraftForge.EVENT_BUS.register(nested);
            }
        }
        return mod;
    }
}
