// Stand-in for the host (Forge): the block and biome registries.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = Blocks.REGISTRY;
    public static final ForgeRegistry<Biome> BIOMES = new ForgeRegistry<>();

    static {
        // Only four biomes exist here; Minecraft has many more.
        for (String id : List.of("forest", "birch_forest", "taiga", "savanna")) {
            BIOMES.register(id, new Biome());
        }
    }
}
