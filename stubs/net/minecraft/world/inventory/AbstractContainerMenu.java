// Stand-in for Minecraft's container menu: the container's slots, then inventory 9-35, then hotbar 0-8.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class AbstractContainerMenu {
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();

    public AbstractContainerMenu(int containerId, ItemStack[] container, ItemStack[] inventory) {
        this.containerId = containerId;
        for (int i = 0; i < container.length; i++) slots.add(new Slot(container, i));
        for (int i = 9; i < 45; i++) slots.add(new Slot(inventory, i % 36));
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }
}
