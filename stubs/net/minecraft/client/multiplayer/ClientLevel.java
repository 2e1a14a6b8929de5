// Stand-in for Minecraft's client world: blocks are air unless set, and a container block keeps its 27 stacks.
package net.minecraft.client.multiplayer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, ItemStack[]> containers = new HashMap<>();

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        if (!state.block().container) {
            containers.remove(pos);
        } else if (!containers.containsKey(pos)) {
            // Always 27 stacks, even for adjoining chests, which the real game pairs into 54.
            ItemStack[] items = new ItemStack[27];
            Arrays.fill(items, ItemStack.EMPTY);
            containers.put(pos, items);
        }
    }
}
