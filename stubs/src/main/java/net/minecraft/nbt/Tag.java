// Stand-in for Minecraft's Tag: a value in an NBT tree (ids as in the binary format).
package net.minecraft.nbt;

public interface Tag {
    byte getId();
    Tag m_6426_(); // copy
}
