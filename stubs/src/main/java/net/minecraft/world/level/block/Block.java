// Stand-in for Minecraft's Block: a block type with hardness and a few physical traits.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
    public static final int AIR = 1, SOLID = 2, COLLIDE = 4, ENTITY = 8, FLUID = 16, LIGHT = 32, REPLACEABLE = 64;
    public final float hardness;
    private final int flags;
    private final BlockState defaultState;

    public Block(String name, float hardness, int flags) {
        this.hardness = hardness; this.flags = flags;
        defaultState = new BlockState(this, properties());
        ForgeRegistries.BLOCKS.register(new ResourceLocation(name), this);
    }
    protected Map<net.minecraft.world.level.block.state.properties.BooleanProperty, Boolean> properties() { return Map.of(); }
    public boolean flag(int f) { return (flags & f) != 0; }
    public boolean collides(BlockState state) { return flag(SOLID | COLLIDE); }
    public BlockState m_49966_() { return defaultState; } // defaultBlockState
    @Override public String toString() { return String.valueOf(ForgeRegistries.BLOCKS.getKey(this)); }
}
