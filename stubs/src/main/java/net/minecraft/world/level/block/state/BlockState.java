// Stand-in for Minecraft's BlockState: a placed block's state; here just its block.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }
}
