// Stand-in for Minecraft's Direction: the block face the mod clicks.
package net.minecraft.core;

/**
 * Only UP; the real enum has all six faces.
 */
public enum Direction { UP }
