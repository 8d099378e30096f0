// Stand-in for Minecraft's WorldBorder: a square around the origin.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private final double size = 59_999_968;

    /** isWithinBounds */
    public boolean m_61937_(BlockPos p) { return Math.abs(p.m_123341_() + .5) < size / 2 && Math.abs(p.m_123343_() + .5) < size / 2; }
}
