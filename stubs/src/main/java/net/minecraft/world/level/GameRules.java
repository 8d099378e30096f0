// Stand-in for Minecraft's GameRules: the boolean rules this host knows.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public record Key<T>(String id, boolean defaultValue) { }
    public static final Key<BooleanValue> f_46140_ = new Key<>("doDaylightCycle", true); // RULE_DAYLIGHT
    public static final Key<BooleanValue> f_46132_ = new Key<>("mobGriefing", true); // RULE_MOBGRIEFING
    private final Map<Key<BooleanValue>, BooleanValue> rules = new HashMap<>();

    public BooleanValue m_46170_(Key<BooleanValue> key) { return rules.computeIfAbsent(key, k -> new BooleanValue(k.defaultValue())); } // getRule
    public boolean m_46207_(Key<BooleanValue> key) { return m_46170_(key).m_46223_(); } // getBoolean

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) { this.value = value; }
        public boolean m_46223_() { return value; } // get
        public void m_46246_(boolean v, MinecraftServer server) { value = v; } // set
    }
}
