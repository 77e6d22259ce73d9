package com.fenvorix.natureisalive.functions;

import com.fenvorix.natureisalive.config.ModConfig;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GrassSpreadFunction {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Random RANDOM = new Random();

    /**
     * Dirt becomes Blocks.f_50440_ only when the block directly above is one of the two accepted
     * blocks and the roll is won.
     */
    public static void apply(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();

        // Only process dirt blocks
        if (block != Blocks.f_50493_) {
            return;
        }

        // Check what is above
        BlockPos abovePos = pos.m_7918_(0, 1, 0);
        BlockState aboveState = level.m_8055_(abovePos);
        Block aboveBlock = aboveState.m_60734_();

        // Only spread grass if the block above is air
        if (aboveBlock != Blocks.f_50016_ && aboveBlock != Blocks.f_50626_) {
            return; // Covered block above, don't spread
        }

        // Apply grass spread chance
        // The roll lies in [0, 100), so grassSpreadChance is a percentage. A value of 5 converts
        // about 1 qualifying hit in 20, and 0 never converts.
        double roll = RANDOM.nextDouble() * 100;
        if (roll >= ModConfig.grassSpreadChance) {
            return; // Didn't win the lottery
        }

        // Convert dirt to grass block
        level.m_46597_(pos, Blocks.f_50440_.m_49966_());
    }
}
