// Stand-in for Minecraft's DataComponentType: a kind of component an item can carry.
package net.minecraft.core.component;

public record DataComponentType(String name) {
}
