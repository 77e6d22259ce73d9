// Stand-in for the host (Minecraft): a stair, whose states carry a facing and a shape.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.StairsShape;

public class StairBlock extends Block {
    public static final Property<Direction> f_56841_ = new Property<>("facing");
    public static final Property<StairsShape> f_56843_ = new Property<>("shape");

    public StairBlock() {
        super(Map.of(f_56841_, Direction.NORTH, f_56843_, StairsShape.STRAIGHT));
    }
}
