/*
 * Checks the nature jobs in two ways. Some tests enable one job at 100, build a level with the
 * player at POS and tick it through TickHandler until the watched block changes, then check what
 * it became. The others call one function directly on blocks set ten or more apart along x and
 * check each result. Each test begins with configure, which rewrites every setting and constructs
 * the mod again, so any chance not named is 0 and no other job can interfere.
 */
package com.fenvorix.natureisalive;

import static com.fenvorix.natureisalive.TestHost.POS;
import static com.fenvorix.natureisalive.TestHost.configure;
import static com.fenvorix.natureisalive.TestHost.id;
import static com.fenvorix.natureisalive.TestHost.level;
import static com.fenvorix.natureisalive.TestHost.place;
import static com.fenvorix.natureisalive.TestHost.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvorix.natureisalive.functions.BushSpawnFunction;
import com.fenvorix.natureisalive.functions.DecayFunction;
import com.fenvorix.natureisalive.functions.DowngraderFunction;
import com.fenvorix.natureisalive.functions.ForestSpreadFunction;
import com.fenvorix.natureisalive.functions.MosslizeFunction;

import java.io.IOException;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.properties.StairsShape;

import org.junit.jupiter.api.Test;

/**
 * The first tests drive each job through the level tick, with the job's blocks alone in their
 * chunks, until a pick lands on them; the rest call one function to check its rules.
 */
class NatureFunctionsTest {
    /**
     * (5, 65, 5), the cell right above POS, where short grass and saplings are expected.
     */
    private static final BlockPos ABOVE = POS.m_7918_(0, 1, 0);

    @Test
    void dirtUnderAirTurnsToGrass() throws IOException {
        // Only grass spreading is enabled; configure writes every other chance as 0.
        configure("grassSpreadChance=100");
        ServerLevel level = level("forest");
        place(level, POS, "dirt");

        // tickUntil gives up after 2000 ticks and its result is not checked here, so dirt that
        // never changes fails on the assertion below instead.
        tickUntil(level, () -> !id(level, POS).equals("dirt"));

        assertEquals("grass_block", id(level, POS));
    }

    @Test
    void grassGetsShortGrassAbove() throws IOException {
        configure("grassSpawnChance=100");
        ServerLevel level = level("forest");
        // Nothing is placed above, so ABOVE reads as air until a plant appears.
        place(level, POS, "grass_block");

        tickUntil(level, () -> !id(level, ABOVE).equals("air"));

        assertEquals("short_grass", id(level, ABOVE));
    }

    @Test
    void grassGetsTheBiomesSaplingAndASaplingGrows() throws IOException {
        configure("saplingSpawnChance=100");
        ServerLevel level = level("birch_forest");
        place(level, POS, "grass_block");
        tickUntil(level, () -> !id(level, ABOVE).equals("air"));
        assertEquals("birch_sapling", id(level, ABOVE));

        // configure rewrites every key, so this sets sapling spawning back to 0 while it enables
        // growth, and the new level starts without the birch sapling.
        configure("saplingGrowthChance=100");
        ServerLevel grown = level("forest");
        place(grown, POS, "oak_sapling");
        tickUntil(grown, () -> !id(grown, POS).equals("oak_sapling"));
        // Growth is expected to put the sapling's own log in its place; Blocks registers oak_log
        // together with oak_sapling.
        assertEquals("oak_log", id(grown, POS));
    }

    @Test
    void aBlockBesideWaterTurnsMossy() throws IOException {
        configure("mossConversionChance=100");
        ServerLevel level = level("forest");
        // The water stands across the chunk border, so the cobblestone is alone in its chunk.
        BlockPos edge = new BlockPos(15, 64, 5);
        place(level, edge, "cobblestone");
        // Placing the water also loads chunk (1, 0), since the level counts a chunk as loaded once
        // a block is set in it.
        place(level, edge.m_7918_(1, 0, 0), "water");

        tickUntil(level, () -> !id(level, edge).equals("cobblestone"));

        assertEquals("mossy_cobblestone", id(level, edge));
    }

    @Test
    void anExposedBlockWearsDown() throws IOException {
        configure("decayChance=100");
        ServerLevel level = level("forest");
        place(level, POS, "cobblestone");

        tickUntil(level, () -> !id(level, POS).equals("cobblestone"));

        // A wall after one pick; a second pick in the same tick makes it a stair.
        assertTrue(List.of("cobblestone_wall", "cobblestone_stairs").contains(id(level, POS)));
    }

    @Test
    void aDerivedBlockWearsDownOneStagePerPickAndKeepsItsWholeMaterial() throws IOException {
        configure("decayChance=100");
        ServerLevel level = level("forest");
        BlockPos brickWall = new BlockPos(0, 64, 0);
        BlockPos polishedStair = new BlockPos(10, 64, 0);
        place(level, brickWall, "stone_brick_wall");
        place(level, polishedStair, "polished_granite_stairs");
        // The stair's shape is set to INNER_LEFT so the test can see the call reset it to
        // STRAIGHT.
        level.m_46597_(polishedStair, level.m_8055_(polishedStair).m_61124_(StairBlock.f_56843_, StairsShape.INNER_LEFT));

        // Traced: the wall becomes a straight stair, a second call on that stair changes only its
        // shape, to OUTER_RIGHT, and the inner-left polished stair becomes straight but keeps its
        // polished id.
        DecayFunction.apply(level, brickWall);
        assertEquals("stone_brick_stairs", id(level, brickWall));
        assertEquals(StairsShape.STRAIGHT, level.m_8055_(brickWall).m_61143_(StairBlock.f_56843_));
        DecayFunction.apply(level, brickWall);
        assertEquals(StairsShape.OUTER_RIGHT, level.m_8055_(brickWall).m_61143_(StairBlock.f_56843_));
        DecayFunction.apply(level, polishedStair);
        assertEquals("polished_granite_stairs", id(level, polishedStair));
        assertEquals(StairsShape.STRAIGHT, level.m_8055_(polishedStair).m_61143_(StairBlock.f_56843_));
    }

    @Test
    void stoneCobblesBricksCrackAndPolishWearsOff() throws IOException {
        configure("cobbleDowngradeChance=100", "crackedDowngradeChance=100", "polishedDowngradeChance=100");
        ServerLevel level = level("forest");
        BlockPos stone = POS;
        // POS moved 16 along x (x 21) lands in chunk 1 and the other one (x -11) in chunk -1, so
        // each block is alone in its chunk and all three lie within tick radius 1 of the player's
        // chunk 0.
        BlockPos bricks = POS.m_7918_(16, 0, 0);
        BlockPos polished = POS.m_7918_(-16, 0, 0);
        place(level, stone, "stone");
        place(level, bricks, "stone_bricks");
        place(level, polished, "polished_granite");

        // Ticking goes on until all three have changed, so each block's result is checked even
        // when their picks land on different ticks.
        tickUntil(level, () -> !id(level, stone).equals("stone") && !id(level, bricks).equals("stone_bricks")
            && !id(level, polished).equals("polished_granite"));

        assertEquals("cobblestone", id(level, stone));
        assertEquals("cracked_stone_bricks", id(level, bricks));
        assertEquals("granite", id(level, polished));
    }

    @Test
    void aMainBlockTurnsToAWallOnlyWhenFreeOnAllFourSides() throws IOException {
        configure("decayChance=100");
        ServerLevel level = level("forest");
        BlockPos free = new BlockPos(0, 64, 0);
        BlockPos noWall = new BlockPos(10, 64, 0);
        BlockPos walled = new BlockPos(20, 64, 0);
        place(level, free, "stone_bricks");
        place(level, noWall, "stone");
        place(level, walled, "stone_bricks");
        // Grass on the east side (x + 1) means this block is not free on all four sides, so it is
        // expected to become a stair with shape INNER_RIGHT rather than a wall.
        place(level, walled.m_7918_(1, 0, 0), "grass_block");
        BlockPos bricks = new BlockPos(30, 64, 0);
        place(level, bricks, "bricks");

        for (BlockPos pos : List.of(free, noWall, walled, bricks)) {
            DecayFunction.apply(level, pos);
        }

        assertEquals("stone_brick_wall", id(level, free));
        assertEquals("brick_wall", id(level, bricks));
        // Plain stone is expected to go straight to air; Blocks registers no stone wall id.
        assertEquals("air", id(level, noWall));
        assertEquals("stone_brick_stairs", id(level, walled));
        assertEquals(StairsShape.INNER_RIGHT, level.m_8055_(walled).m_61143_(StairBlock.f_56843_));
    }

    @Test
    void slabsAndFencesDecayToAirAndCoveredBlocksStay() throws IOException {
        configure("decayChance=100");
        ServerLevel level = level("forest");
        BlockPos slab = new BlockPos(0, 64, 0);
        BlockPos fence = new BlockPos(10, 64, 0);
        BlockPos covered = new BlockPos(20, 64, 0);
        place(level, slab, "stone_slab");
        place(level, fence, "oak_fence");
        place(level, covered, "stone");
        // The six offsets are the block's faces (±x, ±y, ±z), so the stone has no open side and
        // stays even with decay at 100.
        for (int[] side : new int[][] {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}}) {
            place(level, covered.m_7918_(side[0], side[1], side[2]), "grass_block");
        }

        for (BlockPos pos : List.of(slab, fence, covered)) {
            DecayFunction.apply(level, pos);
        }

        assertEquals("air", id(level, slab));
        assertEquals("air", id(level, fence));
        assertEquals("stone", id(level, covered));
    }

    @Test
    void downgradingTakesOneStepPerCallInItsOrder() throws IOException {
        configure("cobbleDowngradeChance=100", "crackedDowngradeChance=100", "polishedDowngradeChance=100");
        ServerLevel level = level("forest");
        place(level, POS, "polished_deepslate");

        // Traced: polished_deepslate goes to deepslate, then to cobbled_deepslate, and a third
        // call changes nothing.
        DowngraderFunction.apply(level, POS);
        assertEquals("deepslate", id(level, POS));
        DowngraderFunction.apply(level, POS);
        assertEquals("cobbled_deepslate", id(level, POS));
        DowngraderFunction.apply(level, POS);
        assertEquals("cobbled_deepslate", id(level, POS));

        BlockPos stair = new BlockPos(20, 64, 0);
        place(level, stair, "polished_granite_stairs");
        // Facing EAST is set first so the test can check that the downgraded stair keeps it rather
        // than the default.
        level.m_46597_(stair, level.m_8055_(stair).m_61124_(StairBlock.f_56841_, Direction.EAST));
        DowngraderFunction.apply(level, stair);
        assertEquals("granite_stairs", id(level, stair));
        assertEquals(Direction.EAST, level.m_8055_(stair).m_61143_(StairBlock.f_56841_));
    }

    @Test
    void grassGrowsUpOnlyIntoAirAndFlowersComeWhenGrassDoesNot() throws IOException {
        configure("grassGrowthChance=100", "flowerSpawnChance=100");
        ServerLevel level = level("forest");
        BlockPos grows = new BlockPos(0, 64, 0);
        BlockPos capped = new BlockPos(10, 64, 0);
        BlockPos flowers = new BlockPos(20, 64, 0);
        for (BlockPos pos : List.of(grows, capped)) {
            place(level, pos, "grass_block");
            // short_grass goes one above both grass blocks; only at grows is the cell two above
            // left as air.
            place(level, pos.m_7918_(0, 1, 0), "short_grass");
        }
        place(level, capped.m_7918_(0, 2, 0), "stone");
        // This grass block has air above and grass spawning is 0, so whatever appears here comes
        // from the flower chance.
        place(level, flowers, "grass_block");

        for (BlockPos pos : List.of(grows, capped, flowers)) {
            BushSpawnFunction.apply(level, pos);
        }

        assertEquals("short_grass", id(level, grows.m_7918_(0, 2, 0)));
        assertEquals("stone", id(level, capped.m_7918_(0, 2, 0)));
        // The twelve ids are the flowers that Blocks registers.
        assertTrue(List.of("dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "red_tulip",
            "orange_tulip", "white_tulip", "pink_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley")
            .contains(id(level, flowers.m_7918_(0, 1, 0))));
    }

    @Test
    void theSaplingFollowsTheBiomeNameAndNeedsSixFreeBlocks() throws IOException {
        configure("saplingSpawnChance=100");
        assertEquals("acacia_sapling", plantIn(level("savanna")));
        // Tree words count only in a forest or woods name.
        assertEquals("oak_sapling", plantIn(level("taiga")));
        // A Biome made with new, not looked up by id, is expected to give oak.
        assertEquals("oak_sapling", plantIn(new ServerLevel(new Biome())));

        ServerLevel roofed = level("birch_forest");
        // The stone sits seven above POS, at y 71, and still stops the sapling, so the free room
        // checked reaches that high.
        place(roofed, POS.m_7918_(0, 7, 0), "stone");
        assertEquals("air", plantIn(roofed));
        ServerLevel flowered = level("forest");
        place(flowered, ABOVE, "poppy");
        // A cell above the grass that is already taken stays as it was; the poppy is not replaced
        // by a sapling.
        assertEquals("poppy", plantIn(flowered));
    }

    @Test
    void mossNeedsWaterWithinTheRadius() throws IOException {
        configure("mossConversionChance=100", "mossConversionRadius=2");
        ServerLevel level = level("forest");
        BlockPos within = new BlockPos(0, 64, 0);
        BlockPos beyond = new BlockPos(10, 64, 0);
        place(level, within, "cobblestone");
        // The water is offset 2 on every axis, a straight-line distance of about 3.5, yet the test
        // expects it within radius 2, so the radius counts per axis, a 5 x 5 x 5 cube around the
        // block.
        place(level, within.m_7918_(2, 2, -2), "water");
        place(level, beyond, "cobblestone");
        // Three along x is one past the radius, so this cobblestone is expected to stay.
        place(level, beyond.m_7918_(3, 0, 0), "water");
        BlockPos stair = new BlockPos(20, 64, 0);
        place(level, stair, "cobblestone_stairs");
        level.m_46597_(stair, level.m_8055_(stair).m_61124_(StairBlock.f_56841_, Direction.EAST));
        place(level, stair.m_7918_(1, 0, 0), "water");

        for (BlockPos pos : List.of(within, beyond, stair)) {
            MosslizeFunction.apply(level, pos);
        }

        assertEquals("mossy_cobblestone", id(level, within));
        assertEquals("cobblestone", id(level, beyond));
        // The mossy twin keeps the stair's facing.
        assertEquals("mossy_cobblestone_stairs", id(level, stair));
        assertEquals(Direction.EAST, level.m_8055_(stair).m_61143_(StairBlock.f_56841_));
    }

    /**
     * Places grass at POS in the given level, runs the sapling job on it once and returns the id
     * found right above.
     */
    private static String plantIn(ServerLevel level) {
        place(level, POS, "grass_block");
        ForestSpreadFunction.apply(level, POS);
        return id(level, ABOVE);
    }
}
