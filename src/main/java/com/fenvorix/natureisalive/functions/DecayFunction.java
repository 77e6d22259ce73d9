/*
 * Steps blocks down a ladder of shapes at random. Each block gets a decay value from its registry
 * name and state: 10 for a main block, 9 for a wall or inner stairs, 8 for straight stairs, 7 for
 * outer stairs, and 6 for a slab or wood fence. A passing decayChance roll swaps the block for one
 * taken from DECAY_MAP one value lower. The next id is the main block name plus the chosen entry's
 * suffix, looked up in ForgeRegistries.BLOCKS, and an absent id gives f_50016_. A main block with
 * f_50016_ or f_50626_ on all four horizontal sides goes straight to its wall. A block with no
 * such neighbour is never changed.
 */
package com.fenvorix.natureisalive.functions;

import com.fenvorix.natureisalive.config.ModConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DecayFunction {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Random RANDOM = new Random();

    /**
     * One possible next shape. suffix is appended to the main block name. type and facing are set
     * only for stairs entries, where type picks the StairsShape and facing fills f_56841_.
     */
    private static class DecayEntry {
        final String suffix;
        final String type;
        final Direction facing;

        DecayEntry(String suffix) {
            this(suffix, null, null);
        }

        DecayEntry(String suffix, String type, Direction facing) {
            this.suffix = suffix;
            this.type = type;
            this.facing = facing;
        }
    }

    /**
     * Keyed by decay value. The reverse-order TreeMap keeps keys from high to low, though apply
     * only calls get and containsKey on it. A value with no key makes apply choose f_50016_.
     */
    private static final Map<Integer, List<DecayEntry>> DECAY_MAP = new TreeMap<>(Collections.reverseOrder());

    static {
        DECAY_MAP.put(10, List.of(new DecayEntry(""))); // Main block
        // The stairs entries for 9 become INNER_RIGHT, and getDecayValue reads any inner shape
        // back as 9.
        DECAY_MAP.put(9, Arrays.asList(
            new DecayEntry("_wall"),
            new DecayEntry("_stairs", "stair 3/4", Direction.NORTH),
            new DecayEntry("_stairs", "stair 3/4", Direction.EAST),
            new DecayEntry("_stairs", "stair 3/4", Direction.SOUTH),
            new DecayEntry("_stairs", "stair 3/4", Direction.WEST)
        ));
        // Entries for 8 and 7 become STRAIGHT and OUTER_RIGHT stairs, which getDecayValue reads
        // back as 8 and 7. Each step therefore moves a stairs block exactly one value down.
        DECAY_MAP.put(8, Arrays.asList(
            new DecayEntry("_stairs", "stair 2/4", Direction.NORTH),
            new DecayEntry("_stairs", "stair 2/4", Direction.EAST),
            new DecayEntry("_stairs", "stair 2/4", Direction.SOUTH),
            new DecayEntry("_stairs", "stair 2/4", Direction.WEST)
        ));
        DECAY_MAP.put(7, Arrays.asList(
            new DecayEntry("_stairs", "stair 1/4", Direction.NORTH),
            new DecayEntry("_stairs", "stair 1/4", Direction.EAST),
            new DecayEntry("_stairs", "stair 1/4", Direction.SOUTH),
            new DecayEntry("_stairs", "stair 1/4", Direction.WEST)
        ));
        // There is no key 5, so a slab or fence at 6 goes directly to f_50016_.
        DECAY_MAP.put(6, Arrays.asList(
            new DecayEntry("_slab"),
            new DecayEntry("_fence")
        ));
        DECAY_MAP.put(0, List.of(new DecayEntry(""))); // Falls back to air
    }

    public static void apply(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();

        // Only decay blocks that are exposed to air on at least one side
        BlockPos[] adjacentPos = {
                pos.m_7918_(1, 0, 0), pos.m_7918_(-1, 0, 0),
                pos.m_7918_(0, 1, 0), pos.m_7918_(0, -1, 0),
                pos.m_7918_(0, 0, 1), pos.m_7918_(0, 0, -1)
        };
        // A single neighbour that is f_50016_ or f_50626_ is enough, and the scan stops at the
        // first one found.
        boolean allCovered = true;
        for (BlockPos adjPos : adjacentPos) {
            Block adjBlock = level.m_8055_(adjPos).m_60734_();
            if (adjBlock == Blocks.f_50016_ || adjBlock == Blocks.f_50626_) {
                allCovered = false;
                break;
            }
        }
        if (allCovered) {
            return;
        }

        // Get block ID and name
        ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(block);
        if (blockId == null) return;
        String blockName = blockId.m_135815_();

        // Identify main block and current decay stage
        String mainBlockName = getMainBlockName(blockName);
        if (!DECAY_MAP.containsKey(10)) return;

        int currentValue = getDecayValue(blockName, mainBlockName, state);
        if (currentValue == 0) return; // Not a decayable block

        // Determine if main block can become a wall
        boolean isMainBlock = (currentValue == 10);
        boolean canBecomeWall = false;
        // The wall test counts only the four horizontal neighbours; blocks above and below are
        // ignored.
        if (isMainBlock) {
            BlockPos[] horizontalAdjacentPos = {
                    pos.m_7918_(1, 0, 0), pos.m_7918_(-1, 0, 0),
                    pos.m_7918_(0, 0, 1), pos.m_7918_(0, 0, -1)
            };
            boolean allAir = true;
            for (BlockPos adjPos : horizontalAdjacentPos) {
                Block adjBlock = level.m_8055_(adjPos).m_60734_();
                if (adjBlock != Blocks.f_50016_ && adjBlock != Blocks.f_50626_) {
                    allAir = false;
                    break;
                }
            }
            canBecomeWall = allAir;
        }

        // Apply decay chance
        // The random roll only happens after the cheaper checks pass. With the default 0.001, the
        // chance is 1 in 100,000.
        double roll = RANDOM.nextDouble() * 100.0;
        if (roll >= ModConfig.decayChance) return;

        // Handle main block wall conversion
        if (isMainBlock && canBecomeWall) {
            // For "stone_bricks", this builds an id ending ":stone_brick_wall", with
            // blockId.m_135827_() in front. If that id is absent, the block goes to f_50016_
            // rather than to a stairs entry.
            String wallBlockId = blockId.m_135827_() + ":" + mainBlockName.replace("bricks", "brick") + "_wall";
            Block wallBlock = ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse(wallBlockId));
            if (wallBlock != null && wallBlock != Blocks.f_50016_) {
                level.m_46597_(pos, wallBlock.m_49966_());
                return;
            }
            level.m_46597_(pos, Blocks.f_50016_.m_49966_()); // Fall back to air
            return;
        }

        // Decay to next stage
        int nextValue = currentValue - 1;
        if (nextValue < 0) nextValue = 0;

        List<DecayEntry> possibleEntries = DECAY_MAP.get(nextValue);
        if (possibleEntries == null || possibleEntries.isEmpty()) {
            level.m_46597_(pos, Blocks.f_50016_.m_49966_()); // Fall back to air
            return;
        }

        // Filter out wall option for main block if it cannot become a wall
        if (isMainBlock && !canBecomeWall) {
            // A main block that could become a wall has already returned above. Every main block
            // reaching this point therefore loses the wall entry and picks among the four stairs
            // facings.
            possibleEntries = possibleEntries.stream()
                    .filter(entry -> !entry.suffix.equals("_wall"))
                    .toList();
        }

        if (possibleEntries.isEmpty()) {
            level.m_46597_(pos, Blocks.f_50016_.m_49966_()); // Fall back to air
            return;
        }

        // Randomly select a decay entry
        DecayEntry nextEntry = possibleEntries.get(RANDOM.nextInt(possibleEntries.size()));
        String nextSuffix = nextEntry.suffix;

        // Get the next block
        BlockState nextBlockState;
        if (nextValue == 0) {
            nextBlockState = Blocks.f_50016_.m_49966_(); // Air
        } else {
            String nextBlockId = blockId.m_135827_() + ":" + mainBlockName + nextSuffix;
            // The "bricks" ending turns singular for derived blocks. For example, "stone_bricks"
            // gives "stone_brick_stairs".
            if (mainBlockName.endsWith("bricks")) {
                nextBlockId = blockId.m_135827_() + ":" + mainBlockName.replace("bricks", "brick") + nextSuffix;
            }
            // An id is treated as absent whether getValue returns null or f_50016_, and in both
            // cases the position gets f_50016_.
            Block nextBlock = ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse(nextBlockId));
            if (nextBlock == null || nextBlock == Blocks.f_50016_) {
                nextBlockState = Blocks.f_50016_.m_49966_(); // Air
            } else {
                // Example: "stair 2/4" with EAST gives STRAIGHT stairs facing EAST, which
                // getDecayValue later reads as 8. Walls, slabs and fences take m_49966_() with
                // nothing copied from the old state.
                if (nextSuffix.equals("_stairs") && nextEntry.type != null && nextEntry.facing != null) {
                    StairsShape shape;
                    switch (nextEntry.type) {
                        case "stair 1/4":
                            shape = StairsShape.OUTER_RIGHT;
                            break;
                        case "stair 2/4":
                            shape = StairsShape.STRAIGHT;
                            break;
                        case "stair 3/4":
                            shape = StairsShape.INNER_RIGHT;
                            break;
                        default:
                            shape = StairsShape.STRAIGHT;
                            break;
                    }
                    nextBlockState = nextBlock.m_49966_()
                            .m_61124_(StairBlock.f_56841_, nextEntry.facing)
                            .m_61124_(StairBlock.f_56843_, shape);
                } else {
                    nextBlockState = nextBlock.m_49966_();
                }
            }
        }

        level.m_46597_(pos, nextBlockState);
    }

    /**
     * A wood prefix wins first, for example "oak_stairs" gives "oak". A wall, stair, slab or fence
     * drops its suffix, with "brick" made plural, so "stone_brick_wall" gives "stone_bricks". A
     * name that starts with "polished_" or ends with "_bricks" is its own main block. Any other
     * name is cut at the first '_'.
     */
    private static String getMainBlockName(String blockName) {
        // getDecayValue keeps its own copy of this list, and a name in one copy but not the other
        // is handled differently by the two methods. Because the check is startsWith,
        // "dark_oak_planks" is not caught by "oak".
        String[] woodTypes = {"oak", "birch", "spruce", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "bamboo", "crimson", "warped"};

        for (String woodType : woodTypes) {
            if (blockName.startsWith(woodType + "_")) {
                return woodType;
            }
        }

        // The suffix is cut only from the end. "stone_brick_slab" gives "stone_bricks", and
        // "polished_andesite_stairs" gives "polished_andesite" because suffixes are checked before
        // the polished rule.
        for (String suffix : new String[] {"_wall", "_stairs", "_slab", "_fence"}) {
            if (blockName.endsWith(suffix)) {
                String base = blockName.substring(0, blockName.length() - suffix.length());
                return base.endsWith("brick") ? base + "s" : base;
            }
        }
        if (blockName.startsWith("polished_")) {
            return blockName;
        }
        if (blockName.endsWith("_bricks")) {
            return blockName;
        }
        return blockName.contains("_") ? blockName.substring(0, blockName.indexOf("_")) : blockName;
    }

    /**
     * Returns a value from 0 to 10 using the same naming rules as getMainBlockName. apply returns
     * early on 0 and handles 10 as a main block.
     */
    private static int getDecayValue(String blockName, String mainBlockName, BlockState state) {
        String[] woodTypes = {"oak", "birch", "spruce", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "bamboo", "crimson", "warped"};

        for (String woodType : woodTypes) {
            if (blockName.startsWith(woodType + "_")) {
                // Under a wood prefix, only planks, wall, slab, stairs and fence score. Any other
                // name, such as "oak_log", gives 0.
                if (blockName.equals(woodType + "_planks")) return 10;
                if (blockName.endsWith("_wall")) return 9;
                if (blockName.endsWith("_slab")) return 6;
                if (blockName.endsWith("_stairs")) {
                    // Stairs score by shape: inner 9, straight 8 and outer 7, so one stairs block
                    // passes through three values. A stairs-named block that fails this property
                    // check scores 9.
                    if (state.m_61138_(StairBlock.f_56843_)) {
                        StairsShape shape = state.m_61143_(StairBlock.f_56843_);
                        return switch (shape) {
                            case STRAIGHT -> 8;
                            case OUTER_RIGHT, OUTER_LEFT -> 7;
                            case INNER_RIGHT, INNER_LEFT -> 9;
                        };
                    }
                    return 9;
                }
                if (blockName.endsWith("_fence")) return 6;
                return 0;
            }
        }

        // blockName equals mainBlockName only for names that getMainBlockName returns whole: a
        // name with no '_', a "polished_" name, or a "_bricks" name.
        if (blockName.equals(mainBlockName)) {
            return 10;
        } else if (blockName.endsWith("_wall")) {
            return 9;
        } else if (blockName.endsWith("_slab")) {
            return 6;
        } else if (blockName.endsWith("_stairs")) {
            // Stairs score as in the wood branch. Outside that branch there is no fence rule, so
            // any name not matched here, a fence included, gets 0.
            if (state.m_61138_(StairBlock.f_56843_)) {
                StairsShape shape = state.m_61143_(StairBlock.f_56843_);
                return switch (shape) {
                    case STRAIGHT -> 8;
                    case OUTER_RIGHT, OUTER_LEFT -> 7;
                    case INNER_RIGHT, INNER_LEFT -> 9;
                };
            }
            return 9;
        }

        return 0;
    }
}
