// Stand-in for the host (Minecraft): a block type with its default state.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    private final BlockState defaultState;

    public Block() {
        this(Map.of());
    }

    protected Block(Map<Property<?>, Object> defaultValues) {
        this.defaultState = new BlockState(this, defaultValues);
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    /** The default state with the values of every property it shares with the given state. */
    public BlockState m_152465_(BlockState from) {
        Map<Property<?>, Object> values = new HashMap<>(defaultState.m_61148_());
        from.m_61148_().forEach(values::replace);
        return new BlockState(this, values);
    }
}
