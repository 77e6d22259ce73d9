// Stand-in for the host (Minecraft): the random a level hands to the blocks it ticks.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
}
