// Stand-in for Minecraft's StringTag.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public static StringTag m_129297_(String value) { return new StringTag(value); } // valueOf
    @Override public Tag m_6426_() { return this; }
    @Override public String toString() { return new com.google.gson.Gson().toJson(value); }
}
