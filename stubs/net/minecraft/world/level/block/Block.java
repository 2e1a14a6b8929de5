// Stand-in for Minecraft's Block: a name, and whether it holds a container's 27 stacks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final String name;
    public final boolean container;
    private final BlockState defaultState = new BlockState(this);

    public Block(String name, boolean container) {
        this.name = name;
        this.container = container;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
