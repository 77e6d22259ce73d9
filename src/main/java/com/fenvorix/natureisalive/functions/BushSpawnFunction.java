/*
 * Chooses a plant state for the space above a position whose block is f_50440_ and hands it to
 * level.m_46597_. When the block above is f_50016_ or f_50626_, it may put f_50034_ or one of
 * FLOWERS there. When f_50034_ is above with f_50016_ or f_50626_ over it, it may put f_50034_ two
 * up. Each call changes at most one position, and all rolls share the static RANDOM.
 */
package com.fenvorix.natureisalive.functions;

import com.fenvorix.natureisalive.config.ModConfig;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BushSpawnFunction {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Random RANDOM = new Random();
    // Flowers that may spawn on top of grass blocks
    private static final Block[] FLOWERS = {
        Blocks.f_50111_, Blocks.f_50112_, Blocks.f_50113_, Blocks.f_50114_,
        Blocks.f_50115_, Blocks.f_50116_, Blocks.f_50117_, Blocks.f_50118_,
        Blocks.f_50119_, Blocks.f_50120_, Blocks.f_50121_, Blocks.f_50071_
    };

    public static void apply(ServerLevel level, BlockPos pos) {
        if (level.m_8055_(pos).m_60734_() != Blocks.f_50440_) {
            return;
        }

        BlockPos abovePos = pos.m_7918_(0, 1, 0);
        BlockPos twoAbovePos = pos.m_7918_(0, 2, 0);
        Block aboveBlock = level.m_8055_(abovePos).m_60734_();
        Block twoAboveBlock = level.m_8055_(twoAbovePos).m_60734_();

        // Spawn grass or flower
        if (aboveBlock == Blocks.f_50016_ || aboveBlock == Blocks.f_50626_) {
            // Both rolls compare a value in [0, 100) with a percent. With the defaults, grass
            // passes 7 times in 100,000, and the flower roll, made only when grass fails, passes 3
            // times in 1,000,000.
            double grassRoll = RANDOM.nextDouble() * 100.0;
            if (grassRoll < ModConfig.grassSpawnChance) {
                level.m_46597_(abovePos, Blocks.f_50034_.m_49966_()); // Short Grass
                return;
            }

            double flowerRoll = RANDOM.nextDouble() * 100.0;
            if (flowerRoll < ModConfig.flowerSpawnChance) {
                // Each of the 12 entries is equally likely.
                Block randomFlower = FLOWERS[RANDOM.nextInt(FLOWERS.length)];
                level.m_46597_(abovePos, randomFlower.m_49966_());
                return;
            }
        }
        // Grow grass: If short grass is one block above and air is two blocks above
        else if (aboveBlock == Blocks.f_50034_ && (twoAboveBlock == Blocks.f_50016_ || twoAboveBlock == Blocks.f_50626_)) {
            double growthRoll = RANDOM.nextDouble() * 100.0;
            if (growthRoll < ModConfig.grassGrowthChance) {
                level.m_46597_(twoAbovePos, Blocks.f_50034_.m_49966_()); // Grow short grass
            }
        }
    }
}
