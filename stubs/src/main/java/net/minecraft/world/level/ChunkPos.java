// Stand-in for Minecraft's ChunkPos: a 16x16 column index.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
    public int m_45604_() { return x << 4; } // getMinBlockX
    public int m_45605_() { return z << 4; } // getMinBlockZ
}
