// Stand-in for the host (Minecraft): a server level with one biome, its players and the blocks set in it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final RandomSource random = new RandomSource();
    private final Biome biome;

    public ServerLevel(Biome biome) {
        this.biome = biome;
    }

    public List<ServerPlayer> m_6907_() {
        return players;
    }

    /** A chunk counts as loaded once a block was set in it. */
    public boolean m_7232_(int chunkX, int chunkZ) {
        return blocks.keySet().stream()
            .map(ChunkPos::new)
            .anyMatch(chunk -> chunk.f_45578_ == chunkX && chunk.f_45579_ == chunkZ);
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        return () -> biome;
    }

    public RandomSource m_213780_() {
        return random;
    }
}
