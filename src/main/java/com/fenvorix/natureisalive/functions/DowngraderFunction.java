/*
 * Tries up to three downgrades of the block at pos, in a fixed order, and stops after the first
 * that happens. First comes a COBBLE_CONVERSIONS entry with cobbleDowngradeChance. Next is a
 * registered "cracked_" form of its name with crackedDowngradeChance. Last is the name without
 * "polished_", with polishedDowngradeChance.
 */
package com.fenvorix.natureisalive.functions;

import com.fenvorix.natureisalive.config.ModConfig;

import java.util.Map;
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

public class DowngraderFunction {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Random RANDOM = new Random();
    // Blocks that degrade into their cobbled form
    private static final Map<Block, Block> COBBLE_CONVERSIONS = Map.of(
        Blocks.f_50069_, Blocks.f_50652_,
        Blocks.f_152550_, Blocks.f_152551_
    );

    public static void apply(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();
        ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(block);
        if (blockId == null) return;

        String blockName = blockId.m_135815_();
        // A failed roll leaves converted false. A block in COBBLE_CONVERSIONS that misses its roll
        // therefore still goes on to the cracking check in the same call.
        boolean converted = false;

        // Check cobble conversions
        if (COBBLE_CONVERSIONS.containsKey(block)) {
            double roll = RANDOM.nextDouble() * 100.0;
            if (roll < ModConfig.cobbleDowngradeChance) {
                Block targetBlock = COBBLE_CONVERSIONS.get(block);
                level.m_46597_(pos, targetBlock.m_49966_());
                converted = true;
            }
        }
        
        // Check cracking
        if(!converted) {
            // For blockName "stone_bricks", the id ends ":cracked_stone_bricks". The roll is made
            // only when that id is registered, with null or f_50016_ treated as absent.
            String crackedBlockId = blockId.m_135827_() + ":cracked_" + blockName;
            Block crackedBlock = ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse(crackedBlockId));
            if (crackedBlock != null && crackedBlock != Blocks.f_50016_) {
                double roll = RANDOM.nextDouble() * 100.0;
                if (roll < ModConfig.crackedDowngradeChance) {
                    level.m_46597_(pos, crackedBlock.m_49966_());
                    converted = true;
                }
            }
        }

        // Check polished conversions
        if(!converted) {
            // contains matches anywhere in the name and replace removes every occurrence.
            // "polished_andesite_stairs" therefore looks up "andesite_stairs" under the same
            // prefix.
            if (blockName.contains("polished_")) {
                String unpolishedBlockId = blockId.m_135827_() + ":" + blockName.replace("polished_", "");
                Block unpolishedBlock = ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse(unpolishedBlockId));
                if (unpolishedBlock != null && unpolishedBlock != Blocks.f_50016_) {
                    double roll = RANDOM.nextDouble() * 100.0;
                    // This is the last step, so the converted flag is not needed after this
                    // conversion. A stair or slab keeps its properties.
                    if (roll < ModConfig.polishedDowngradeChance) {
                        level.m_46597_(pos, unpolishedBlock.m_152465_(state));
                    }
                }
            }
        }
    }
}
