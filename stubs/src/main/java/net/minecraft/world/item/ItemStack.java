// Stand-in for Minecraft's ItemStack: a count of one item; at zero it is empty.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this.item = item;
        this.count = item == null ? 0 : 1;
    }

    public void m_41774_(int amount) {
        count = Math.max(0, count - amount);
    }

    public Item m_41720_() {
        // An empty stack gives null, where Minecraft's getItem gives the air item.
        return isEmpty() ? null : item;
    }

    public boolean isEmpty() {
        return count <= 0;
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count + " " + ForgeRegistries.ITEMS.getKey(item);
    }
}
