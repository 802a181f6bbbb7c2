// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.item;

public class Item {
}
