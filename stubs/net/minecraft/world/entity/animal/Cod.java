// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Cod extends AbstractFish {
    public Cod(EntityType<? extends Cod> type, Level level) {
        super(type, level);
    }
}
