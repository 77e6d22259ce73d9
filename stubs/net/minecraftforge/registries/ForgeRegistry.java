// Stand-in for the host (Forge): a registry of values under their ids.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new HashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    public <T extends V> T register(String id, T value) {
        ResourceLocation key = ResourceLocation.parse(id);
        values.put(key, value);
        keys.put(value, key);
        return value;
    }

    /** The value's id, or null when it is not registered. */
    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    /** The value under the id, or null when there is none. */
    public V getValue(ResourceLocation key) {
        return values.get(key);
    }
}
