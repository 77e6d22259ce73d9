package com.fenvorix.natureisalive.functions;

import com.fenvorix.natureisalive.config.ModConfig;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MosslizeFunction {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Random RANDOM = new Random();

    /**
     * Any registered block with a registered "mossy_" twin can convert. There is no fixed list.
     */
    public static void apply(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();

        // Get the block's resource location
        ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(block);
        if (blockId == null) {
            return; // Block not registered, skip
        }

        // Construct mossy block ID
        String namespace = blockId.m_135827_();
        String path = blockId.m_135815_();
        // For example, "minecraft:cobblestone" becomes "minecraft:mossy_cobblestone".
        String mossyBlockId = namespace + ":mossy_" + path;

        // Check if mossy block exists
        ResourceLocation mossyBlockLocation = ResourceLocation.parse(mossyBlockId);
        Block mossyBlock = ForgeRegistries.BLOCKS.getValue(mossyBlockLocation);

        // If mossy block doesn't exist, skip
        if (mossyBlock == null || mossyBlock == Blocks.f_50016_) {
            return;
        }

        // Check for water within radius
        int radius = ModConfig.mossConversionRadius;
        boolean hasWaterNearby = false;

        for (int x = -radius; x <= radius && !hasWaterNearby; x++) {
            for (int y = -radius; y <= radius && !hasWaterNearby; y++) {
                for (int z = -radius; z <= radius && !hasWaterNearby; z++) {
                    BlockPos checkPos = pos.m_7918_(x, y, z);
                    BlockState checkState = level.m_8055_(checkPos);
                    if (checkState.m_60713_(Blocks.f_49990_)) {
                        hasWaterNearby = true;
                    }
                }
            }
        }

        if (!hasWaterNearby) {
            return;
        }

        // Apply mosslize chance
        // The water search runs before the chance roll, so its cost is paid even when the roll
        // fails.
        double roll = RANDOM.nextDouble() * 100;
        if (roll >= ModConfig.mossConversionChance) {
            return; // Didn't win the lottery
        }

        // Convert to mossy variant, keeping properties such as a stair's facing
        level.m_46597_(pos, mossyBlock.m_152465_(state));
    }
}
