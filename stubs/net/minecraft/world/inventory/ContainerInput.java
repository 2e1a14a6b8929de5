// Stand-in for Minecraft's ContainerInput: the kinds of click on a menu slot.
package net.minecraft.world.inventory;

public enum ContainerInput { THROW, SWAP, QUICK_MOVE }
