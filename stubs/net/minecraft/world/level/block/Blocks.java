// Stand-in for the host (Minecraft): the vanilla blocks the mod names, and the further ids that the
// example and tests place or that the mod derives from them, each registered under its id.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraftforge.registries.ForgeRegistry;

public class Blocks {
    /** Filled before any field below, so ForgeRegistries.BLOCKS always sees every block. */
    public static final ForgeRegistry<Block> REGISTRY = new ForgeRegistry<>();

    public static final Block f_50016_ = REGISTRY.register("air", new Block());
    public static final Block f_50626_ = REGISTRY.register("void_air", new Block());
    public static final Block f_50752_ = REGISTRY.register("bedrock", new Block());
    /**
     * Here water is a plain Block with no properties, unlike Minecraft, where it is a liquid block
     * with a level property.
     */
    public static final Block f_49990_ = REGISTRY.register("water", new Block());
    public static final Block f_50440_ = REGISTRY.register("grass_block", new Block());
    public static final Block f_50493_ = REGISTRY.register("dirt", new Block());
    public static final Block f_50034_ = REGISTRY.register("short_grass", new Block());
    public static final Block f_50111_ = REGISTRY.register("dandelion", new Block());
    public static final Block f_50112_ = REGISTRY.register("poppy", new Block());
    public static final Block f_50113_ = REGISTRY.register("blue_orchid", new Block());
    public static final Block f_50114_ = REGISTRY.register("allium", new Block());
    public static final Block f_50115_ = REGISTRY.register("azure_bluet", new Block());
    public static final Block f_50116_ = REGISTRY.register("red_tulip", new Block());
    public static final Block f_50117_ = REGISTRY.register("orange_tulip", new Block());
    public static final Block f_50118_ = REGISTRY.register("white_tulip", new Block());
    public static final Block f_50119_ = REGISTRY.register("pink_tulip", new Block());
    public static final Block f_50120_ = REGISTRY.register("oxeye_daisy", new Block());
    public static final Block f_50121_ = REGISTRY.register("cornflower", new Block());
    public static final Block f_50071_ = REGISTRY.register("lily_of_the_valley", new Block());
    public static final Block f_50069_ = REGISTRY.register("stone", new Block());
    public static final Block f_50652_ = REGISTRY.register("cobblestone", new Block());
    public static final Block f_152550_ = REGISTRY.register("deepslate", new Block());
    public static final Block f_152551_ = REGISTRY.register("cobbled_deepslate", new Block());
    public static final Block f_50746_ = sapling("oak");
    public static final Block f_50747_ = sapling("spruce");
    public static final Block f_50748_ = sapling("birch");
    public static final Block f_50749_ = sapling("jungle");
    public static final Block f_50750_ = sapling("acacia");
    public static final Block f_271334_ = sapling("cherry");

    static {
        for (String id : List.of(
                "mossy_cobblestone", "cobblestone_wall", "cobblestone_stairs", "cobblestone_slab",
                "mossy_cobblestone_stairs", "bricks", "brick_wall",
                "stone_stairs", "stone_slab",
                "stone_bricks", "mossy_stone_bricks", "cracked_stone_bricks",
                "stone_brick_wall", "stone_brick_stairs", "stone_brick_slab",
                "mossy_stone_brick_wall", "mossy_stone_brick_stairs", "mossy_stone_brick_slab",
                "granite", "granite_wall", "granite_stairs", "granite_slab",
                "polished_granite", "polished_granite_stairs", "polished_granite_slab",
                "polished_deepslate",
                "oak_planks", "oak_stairs", "oak_slab", "oak_fence")) {
            // Only stair ids get a StairBlock here; walls, slabs and fences are plain Blocks with
            // no properties, unlike Minecraft, where they have their own block classes with shape
            // and waterlogged properties.
            REGISTRY.register(id, id.endsWith("_stairs") ? new StairBlock() : new Block());
        }
    }

    private static Block sapling(String wood) {
        return REGISTRY.register(wood + "_sapling", new SaplingBlock(REGISTRY.register(wood + "_log", new Block())));
    }
}
