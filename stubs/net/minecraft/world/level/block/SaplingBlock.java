// Stand-in for the host (Minecraft): a sapling; growing it plainly puts its log in its place.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class SaplingBlock extends Block {
    private final Block log;

    public SaplingBlock(Block log) {
        this.log = log;
    }

    public void m_222000_(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        level.m_46597_(pos, log.m_49966_());
    }
}
