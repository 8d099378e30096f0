// Stand-in for Minecraft's ResourceKey: an interned id of a registry entry (a dimension, a creative tab...).
package net.minecraft.resources;

import java.util.HashMap;
import java.util.Map;

public final class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> KEYS = new HashMap<>();
    private final ResourceLocation registry, location;

    private ResourceKey(ResourceLocation registry, ResourceLocation location) { this.registry = registry; this.location = location; }
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(String registry, String location) {
        return (ResourceKey<T>) KEYS.computeIfAbsent(registry + "/" + location, k -> new ResourceKey<>(new ResourceLocation(registry), new ResourceLocation(location)));
    }
    public ResourceLocation m_135782_() { return location; } // location
    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
