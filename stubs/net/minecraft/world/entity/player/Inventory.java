// Stand-in for Minecraft's player Inventory: slots 0-8 are the hotbar, 9-35 the main inventory.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.client.main.Main;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final ItemStack[] items = new ItemStack[36];
    private int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public int getSelectedSlot() {
        return selected;
    }

    public void setSelectedSlot(int slot) {
        selected = slot;
        // Printing the selection is the stub's own addition; the game only stores it.
        Main.print("select: " + slot);
    }
}
