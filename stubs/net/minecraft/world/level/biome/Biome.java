// Stand-in for the host (Minecraft): a biome, known by its registry id.
package net.minecraft.world.level.biome;

public class Biome {
}
