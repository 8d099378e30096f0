// Stand-in for Minecraft's FluidState: the fluid inside a block, if any.
package net.minecraft.world.level.material;

public record FluidState(boolean water) {
    public static final FluidState EMPTY = new FluidState(false);

    public boolean m_76178_() { return !water; } // isEmpty
}
