// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** A stack used up to nothing holds no item any more. */
    public boolean m_150930_(Item item) {
        return count > 0 && this.item == item;
    }

    public void m_41774_(int amount) {
        count = Math.max(0, count - amount);
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }
}
