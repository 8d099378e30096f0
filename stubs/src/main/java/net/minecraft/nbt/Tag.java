// Stand-in for Minecraft's Tag: a value in an NBT tree.
package net.minecraft.nbt;

public interface Tag {
    Tag m_6426_(); // copy
}
