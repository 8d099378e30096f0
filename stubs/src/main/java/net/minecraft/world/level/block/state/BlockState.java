// Stand-in for Minecraft's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;

public record BlockState(Block block, Map<BooleanProperty, Boolean> values) {
    public Block m_60734_() { return block; } // getBlock
    public boolean m_60713_(Block b) { return block == b; } // is
    public boolean m_60795_() { return block.flag(Block.AIR); } // isAir
    /** isRedstoneConductor: a full solid cube. */
    public boolean m_60804_(Level level, BlockPos pos) { return block.flag(Block.SOLID); }
    public boolean m_155947_() { return block.flag(Block.ENTITY); } // hasBlockEntity
    public float m_60800_(Level level, BlockPos pos) { return block.hardness; } // getDestroySpeed
    public FluidState m_60819_() { return block.flag(Block.FLUID) ? new FluidState(true) : FluidState.EMPTY; } // getFluidState
    public boolean m_61138_(BooleanProperty p) { return values.containsKey(p); } // hasProperty
    public boolean getValue(BooleanProperty p) { return values.get(p); }
    public BlockState setValue(BooleanProperty p, boolean v) { Map<BooleanProperty, Boolean> m = new java.util.HashMap<>(values); m.put(p, v); return new BlockState(block, Map.copyOf(m)); }
    public BlockState m_61122_(BooleanProperty p) { return setValue(p, !getValue(p)); } // cycle
    /** Whether entities collide with it. */
    public boolean collides() { return block.collides(this); }
    public int lightEmission() { return block.flag(Block.LIGHT) ? 14 : 0; }
    @Override public String toString() {
        StringBuilder out = new StringBuilder(block.toString());
        values.forEach((p, v) -> out.append('[').append(p.name()).append('=').append(v).append(']'));
        return out.toString();
    }
}
