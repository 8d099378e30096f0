// Stand-in for Minecraft's BlockParticleOption: block-breaking particles of a given block state.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleType<BlockParticleOption> getType, BlockState state) implements ParticleOptions {
    @Override public String toString() { return getType + "[" + state + "]"; }
}
