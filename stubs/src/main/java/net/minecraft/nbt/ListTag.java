// Stand-in for Minecraft's ListTag: an ordered list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.stream.Collectors;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override public Tag m_6426_() { ListTag copy = new ListTag(); forEach(t -> copy.add(t.m_6426_())); return copy; }
    public CompoundTag getCompound(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public int getInt(int i) { return i < size() && get(i) instanceof NumericTag n ? n.number().intValue() : 0; }
    public double getDouble(int i) { return i < size() && get(i) instanceof NumericTag n ? n.number().doubleValue() : 0; }
    public String getString(int i) { return i < size() && get(i) instanceof StringTag s ? s.value() : ""; }
    @Override public String toString() { return stream().map(Object::toString).collect(Collectors.joining(",", "[", "]")); }
}
