// Stand-in for Minecraft's DataComponents: the component the mod asks for.
package net.minecraft.core.component;

public final class DataComponents {
    public static final DataComponentType FOOD = new DataComponentType("food");
}
