// Stand-in for Minecraft's Blocks: air and the containers the mod looks for.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("air", false);
    public static final Block CHEST = new Block("chest", true);
    public static final Block TRAPPED_CHEST = new Block("trapped_chest", true);
    public static final Block BARREL = new Block("barrel", true);
}
