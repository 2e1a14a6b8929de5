// Stand-in for Minecraft's SwingAnimation: the stand-in draws no arm swing.
package net.minecraft.world.item.component;

public enum SwingAnimation { DEFAULT }
