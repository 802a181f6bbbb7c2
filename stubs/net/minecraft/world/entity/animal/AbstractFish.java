// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class AbstractFish extends Mob {
    public AbstractFish(EntityType<? extends AbstractFish> type, Level level) {
        super(type, level);
    }
}
