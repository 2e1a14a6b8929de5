// Stand-in for Minecraft's Slot: one place in a container or the inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class Slot {
    private final ItemStack[] items;
    private final int index;

    public Slot(ItemStack[] items, int index) {
        this.items = items;
        this.index = index;
    }

    public ItemStack getItem() {
        return items[index];
    }

    public void set(ItemStack stack) {
        items[index] = stack;
    }
}
