// Stand-in for Minecraft's AttributeSupplier: the base attribute values of an entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    AttributeSupplier(Map<Attribute, Double> values) { this.values = Map.copyOf(values); }
    /** A fresh instance per attribute, for one entity. */
    public Map<Attribute, AttributeInstance> create() {
        Map<Attribute, AttributeInstance> map = new HashMap<>();
        values.forEach((a, v) -> map.put(a, new AttributeInstance(v)));
        return map;
    }

    public static class Builder {
        private final Map<Attribute, Double> values = new HashMap<>();

        public Builder m_22268_(Attribute a, double value) { values.put(a, value); return this; } // add
        public Builder add(Attribute a) { return m_22268_(a, a.defaultValue()); }
        public AttributeSupplier m_22265_() { return new AttributeSupplier(values); } // build
    }
}
