// Stand-in for Minecraft's Item: a name, its max damage and its components.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.component.DataComponentType;

public class Item {
    public final String name;
    private final int maxDamage;
    private final List<DataComponentType> components;

    public Item(String name, int maxDamage, DataComponentType... components) {
        this.name = name;
        this.maxDamage = maxDamage;
        this.components = List.of(components);
    }

    public String getDescriptionId() {
        return "item.minecraft." + name;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public boolean has(DataComponentType component) {
        return components.contains(component);
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }
}
