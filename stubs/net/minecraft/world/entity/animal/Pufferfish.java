// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Pufferfish extends AbstractFish {
    public Pufferfish(EntityType<? extends Pufferfish> type, Level level) {
        super(type, level);
    }
}
