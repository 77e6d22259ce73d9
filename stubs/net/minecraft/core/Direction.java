// Stand-in for the host (Minecraft): the horizontal directions the mod names.
package net.minecraft.core;

public enum Direction {
    NORTH, EAST, SOUTH, WEST
}
