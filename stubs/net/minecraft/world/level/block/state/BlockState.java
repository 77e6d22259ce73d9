// Stand-in for the host (Minecraft): a block with values for its properties; each change gives a new state.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    public BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public Map<Property<?>, Object> m_61148_() {
        return values;
    }

    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_61143_(Property<T> property) {
        if (!m_61138_(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist");
        }
        return (T) values.get(property);
    }

    /**
     * Unlike Minecraft, which reuses one state per value combination and rejects disallowed
     * values, this stub returns a fresh state and accepts any value.
     */
    public <T> BlockState m_61124_(Property<T> property, T value) {
        if (!m_61138_(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist");
        }
        Map<Property<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }
}
