// Stand-in for Minecraft's numeric and array NBT tags (byte, short, int, long, float, double and the arrays).
package net.minecraft.nbt;

import java.lang.reflect.Array;

public record NumericTag(byte getId, Object value) implements Tag {
    public Number number() { return value instanceof Number n ? n : 0; }
    @Override public Tag m_6426_() {
        if (!value.getClass().isArray()) return this;
        Object copy = Array.newInstance(value.getClass().getComponentType(), Array.getLength(value));
        System.arraycopy(value, 0, copy, 0, Array.getLength(value));
        return new NumericTag(getId, copy);
    }
    @Override public String toString() {
        if (value instanceof int[] a) return java.util.Arrays.toString(a).replace("[", "[I;");
        String suffix = switch (getId) { case 1 -> "b"; case 2 -> "s"; case 4 -> "L"; case 5 -> "f"; case 6 -> "d"; default -> ""; };
        return value.getClass().isArray() ? "[" + Array.getLength(value) + " values]" : value + suffix;
    }
}
