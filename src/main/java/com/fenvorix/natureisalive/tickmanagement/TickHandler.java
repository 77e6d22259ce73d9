package com.fenvorix.natureisalive.tickmanagement;

import com.fenvorix.natureisalive.config.ConfigHandler;
import com.fenvorix.natureisalive.config.ModConfig;
import com.fenvorix.natureisalive.functions.BushSpawnFunction;
import com.fenvorix.natureisalive.functions.DecayFunction;
import com.fenvorix.natureisalive.functions.DowngraderFunction;
import com.fenvorix.natureisalive.functions.ForestSpreadFunction;
import com.fenvorix.natureisalive.functions.GrassSpreadFunction;
import com.fenvorix.natureisalive.functions.MosslizeFunction;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "natureisalive")
public class TickHandler {
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        // The END phase is checked so the work runs once per tick per server level rather than at
        // both phases.
        if (event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel level) {
            // Check for config changes
            ConfigHandler.checkForConfigChanges();

            // Process players and their surrounding chunks
            for (ServerPlayer player : level.m_6907_()) {
                // Get player's chunk coordinates
                ChunkPos playerChunkPos = new ChunkPos(player.m_20183_());

                // Loop through chunks in radius
                int radius = ModConfig.tickRadius;
                // A radius r covers (2r+1)^2 chunks. For example, r = 2 gives 25 chunks and 75
                // processed blocks per player per tick.
                for (int x = -radius; x <= radius; x++) {
                    for (int z = -radius; z <= radius; z++) {
                        ChunkPos chunkPos = new ChunkPos(playerChunkPos.f_45578_ + x, playerChunkPos.f_45579_ + z);

                        // Check if chunk is loaded
                        if (level.m_7232_(chunkPos.f_45578_, chunkPos.f_45579_)) {
                            // Process 3 random blocks in this chunk. Samples are capped at
                            // 3 * 448 so a chunk of only skipped blocks cannot hang the tick.
                            for (int i = 0, samples = 0; i < 3 && samples < 3 * 448; i++, samples++) {
                                // Generate random block position within chunk
                                BlockPos pos = new BlockPos(
                                    chunkPos.m_45604_() + RANDOM.nextInt(16),
                                    -64 + RANDOM.nextInt(448), // Y range from -64 to 383
                                    chunkPos.m_45605_() + RANDOM.nextInt(16)
                                );

                                // Skip air-like and excluded blocks
                                if (level.m_8055_(pos).m_60734_() == Blocks.f_50016_ ||
                                    level.m_8055_(pos).m_60734_() == Blocks.f_50626_ ||
                                    level.m_8055_(pos).m_60734_() == Blocks.f_50752_) {
                                    // If we hit a skipped block, try again (decrement counter)
                                    i--;
                                    continue;
                                }

                                // Apply functions to the block
                                GrassSpreadFunction.apply(level, pos);
                                BushSpawnFunction.apply(level, pos);
                                ForestSpreadFunction.apply(level, pos);
                                MosslizeFunction.apply(level, pos);
                                DecayFunction.apply(level, pos);
                                DowngraderFunction.apply(level, pos);
                            }
                        }
                    }
                }
            }
        }
    }

    public static void register() {
        // Event registration happens via @Mod.EventBusSubscriber
    }
}
