// Stand-in for the host (Minecraft): a level's blocks; where nothing was set there is air.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    public void m_46597_(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }
}
