// Stand-in for Forge's IForgeRegistry: an ordered map from ids to registered values.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new java.util.IdentityHashMap<>();

    IForgeRegistry() { }
    public void register(ResourceLocation id, V value) { values.put(id, value); keys.put(value, id); }
    public V getValue(ResourceLocation id) { return values.get(id); }
    public ResourceLocation getKey(V value) { return keys.get(value); }
    public Collection<V> getValues() { return values.values(); }
    public java.util.Set<ResourceLocation> getKeys() { return values.keySet(); }
}
