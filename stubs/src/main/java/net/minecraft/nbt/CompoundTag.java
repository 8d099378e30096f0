// Stand-in for Minecraft's CompoundTag: a string-keyed map of tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public CompoundTag m_6426_() { CompoundTag copy = new CompoundTag(); tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_())); return copy; }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public Tag get(String key) { return tags.get(key); }
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); } // put
    public void m_128405_(String key, int v) { put(key, 3, v); } // putInt
    public void m_128356_(String key, long v) { put(key, 4, v); } // putLong
    public void m_128379_(String key, boolean v) { put(key, 1, (byte) (v ? 1 : 0)); } // putBoolean
    public void putFloat(String key, float v) { put(key, 5, v); }
    public void putDouble(String key, double v) { put(key, 6, v); }
    public void m_128359_(String key, String v) { tags.put(key, new StringTag(v)); } // putString
    public void m_128362_(String key, UUID id) { // putUUID
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        put(key, 11, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }
    private void put(String key, int id, Object v) { tags.put(key, new NumericTag((byte) id, v)); }
    public boolean m_128441_(String key) { return tags.containsKey(key); } // contains
    public void m_128473_(String key) { tags.remove(key); } // remove
    private Number number(String key) { return tags.get(key) instanceof NumericTag n ? n.number() : 0; }
    public int m_128451_(String key) { return number(key).intValue(); } // getInt
    public long m_128454_(String key) { return number(key).longValue(); } // getLong
    public boolean m_128471_(String key) { return number(key).byteValue() != 0; } // getBoolean
    public float getFloat(String key) { return number(key).floatValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; } // getString
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); } // getCompound
    public ListTag getList(String key) { return tags.get(key) instanceof ListTag l ? l : new ListTag(); }
    public boolean m_128403_(String key) { // hasUUID
        return tags.get(key) instanceof NumericTag n && n.value() instanceof int[] a && a.length == 4;
    }
    public UUID m_128342_(String key) { // getUUID
        int[] a = (int[]) ((NumericTag) tags.get(key)).value();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
    @Override public String toString() {
        return tags.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }
}
