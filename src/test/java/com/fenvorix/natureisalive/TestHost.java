package com.fenvorix.natureisalive;

import com.fenvorix.natureisalive.tickmanagement.TickHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

/** Does the host's part in the tests: writes the settings, loads the mod, builds levels and ticks them. */
final class TestHost {
    static final Path CONFIG = FMLPaths.CONFIGDIR.get().resolve("natureisalive").resolve("config.txt");
    static final List<String> KEYS = List.of("tickRadius", "mossConversionRadius", "mossConversionChance",
        "decayChance", "grassSpreadChance", "cobbleDowngradeChance", "crackedDowngradeChance",
        "polishedDowngradeChance", "grassSpawnChance", "flowerSpawnChance", "grassGrowthChance",
        "saplingSpawnChance", "saplingGrowthChance");
    /** Where the tests place their blocks: inside the player's chunk. */
    static final BlockPos POS = new BlockPos(5, 64, 5);

    private TestHost() {
    }

    /** Writes every key (chances 0, both radii 1) with the given "key=value" overrides, then loads the mod. */
    static void configure(String... overrides) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        for (String key : KEYS) {
            values.put(key, key.endsWith("Chance") ? "0" : "1");
        }
        for (String override : overrides) {
            String[] parts = override.split("=");
            values.put(parts[0], parts[1]);
        }
        StringBuilder text = new StringBuilder();
        values.forEach((key, value) -> text.append(key).append('=').append(value).append('\n'));
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, text);
        new NatureIsAlive();
    }

    /** A level of the given biome with one player standing at POS. */
    static ServerLevel level(String biome) {
        ServerLevel level = new ServerLevel(ForgeRegistries.BIOMES.getValue(ResourceLocation.parse(biome)));
        level.m_6907_().add(new ServerPlayer(POS));
        return level;
    }

    static void place(ServerLevel level, BlockPos pos, String id) {
        level.m_46597_(pos, ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse(id)).m_49966_());
    }

    static String id(ServerLevel level, BlockPos pos) {
        return ForgeRegistries.BLOCKS.getKey(level.m_8055_(pos).m_60734_()).m_135815_();
    }

    static void tick(ServerLevel level, TickEvent.Phase phase) {
        TickHandler.onWorldTick(new TickEvent.LevelTickEvent(phase, level));
    }

    static void tick(ServerLevel level) {
        tick(level, TickEvent.Phase.END);
    }

    /**
     * Ticks at the phase until the check holds, at most 2000 times; a pick lands on a block alone
     * in its chunk about once in 85 ticks. Tells whether the check held.
     */
    static boolean tickUntil(ServerLevel level, TickEvent.Phase phase, BooleanSupplier check) {
        for (int tick = 0; tick < 2000 && !check.getAsBoolean(); tick++) {
            tick(level, phase);
        }
        return check.getAsBoolean();
    }

    static boolean tickUntil(ServerLevel level, BooleanSupplier check) {
        return tickUntil(level, TickEvent.Phase.END, check);
    }
}
