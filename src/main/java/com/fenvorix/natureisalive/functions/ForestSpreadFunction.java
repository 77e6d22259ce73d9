package com.fenvorix.natureisalive.functions;

import com.fenvorix.natureisalive.config.ModConfig;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ForestSpreadFunction {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Random RANDOM = new Random();

    /**
     * Only one branch runs per call. A Blocks.f_50440_ block placed earlier in the same tick pass
     * is seen here, because the state is read again.
     */
    public static void apply(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();

        // Check if this is a grass block and try to spawn sapling
        if (block == Blocks.f_50440_) {
            handleSaplingSpawn(level, pos);
        }
        // Check if this is a sapling and try to grow it
        else if (block instanceof SaplingBlock) {
            handleSaplingGrowth(level, pos, state);
        }
    }

    /**
     * Planting requires free space first and then a won roll. The biome lookup runs only after
     * both pass.
     */
    private static void handleSaplingSpawn(ServerLevel level, BlockPos pos) {
        BlockPos abovePos = pos.m_7918_(0, 1, 0);
        BlockState aboveState = level.m_8055_(abovePos);
        Block aboveBlock = aboveState.m_60734_();

        // The sapling goes into the block directly above, which must itself be free
        BlockPos plantPos = abovePos;
        if (aboveBlock != Blocks.f_50016_ && aboveBlock != Blocks.f_50626_) {
            return;
        }

        // Require the six blocks above the planting spot to be air
        for (int y = 1; y <= 6; y++) {
            BlockPos checkPos = plantPos.m_7918_(0, y, 0);
            Block checkBlock = level.m_8055_(checkPos).m_60734_();
            if (checkBlock != Blocks.f_50016_ && checkBlock != Blocks.f_50626_) {
                return; // Not enough free space above
            }
        }

        // Apply spawn chance
        // nextDouble() * 100 lies in [0, 100). A chance of 0 never plants and 100 or more always
        // plants. For example, 2.5 wins about 1 roll in 40.
        double roll = RANDOM.nextDouble() * 100;
        if (roll >= ModConfig.saplingSpawnChance) {
            return; // Didn't win the lottery
        }

        // Get biome at this position to determine sapling type
        Biome biome = level.m_204166_(pos).m_203334_();
        ResourceLocation biomeId = ForgeRegistries.BIOMES.getKey(biome);
        String biomeName = biomeId != null ? biomeId.m_135815_() : "unknown";

        // Determine sapling type based on biome
        Block saplingBlock = getSaplingForBiome(biomeName);

        // Place the sapling
        level.m_46597_(plantPos, saplingBlock.m_49966_());
    }

    private static void handleSaplingGrowth(ServerLevel level, BlockPos pos, BlockState state) {
        double roll = RANDOM.nextDouble() * 100;
        if (roll >= ModConfig.saplingGrowthChance) {
            return; // Didn't win the lottery
        }

        // Try to grow the sapling using vanilla logic
        // Get the sapling block and use its grow method
        SaplingBlock sapling = (SaplingBlock) state.m_60734_();

        try {
            // Call the sapling's grow method
            sapling.m_222000_(level, pos, state, level.m_213780_());
        } catch (Exception e) {
            // If vanilla growth fails, do nothing
        }
    }

    /**
     * Matching is by substring and the first hit wins. A name with both "dark" and "birch" takes
     * the first inner branch. Tree words like "taiga" or "jungle" are only tested inside the
     * "forest"/"woods" branch. For example, "taiga" alone falls to the final fallback.
     */
    private static Block getSaplingForBiome(String biomeName) {
        // Determine tree type based on biome characteristics
        if (biomeName.contains("forest") || biomeName.contains("woods")) {
            if (biomeName.contains("dark") || biomeName.contains("roofed")) {
                return Blocks.f_50746_; // Dark forests use oak trees
            } else if (biomeName.contains("birch")) {
                return Blocks.f_50748_;
            } else if (biomeName.contains("spruce") || biomeName.contains("taiga")) {
                return Blocks.f_50747_;
            } else if (biomeName.contains("jungle")) {
                return Blocks.f_50749_;
            } else if (biomeName.contains("acacia")) {
                return Blocks.f_50750_;
            } else if (biomeName.contains("cherry")) {
                return Blocks.f_271334_;
            } else {
                return Blocks.f_50746_; // Default to oak
            }
        } else if (biomeName.contains("plains") || biomeName.contains("savanna")) {
            return Blocks.f_50750_; // Savanna-like biomes
        } else if (biomeName.contains("desert")) {
            return Blocks.f_50750_; // Desert trees
        } else if (biomeName.contains("swamp") || biomeName.contains("marsh")) {
            return Blocks.f_50746_; // Swamps use oak trees
        } else if (biomeName.contains("beach") || biomeName.contains("shore")) {
            return Blocks.f_50746_;
        } else {
            return Blocks.f_50746_; // Default fallback
        }
    }
}
