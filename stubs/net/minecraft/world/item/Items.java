// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.item;

/**
 * The items this code names: the squids', the bats' and the fish's food.
 */
public class Items {
    public static final Item f_41910_ = new Item();
    public static final Item f_42591_ = new Item();
    public static final Item f_41867_ = new Item();
}
