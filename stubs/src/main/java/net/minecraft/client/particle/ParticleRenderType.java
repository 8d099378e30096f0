// Stand-in for Minecraft's ParticleRenderType: a particle sheet drawn opaque or with alpha.
package net.minecraft.client.particle;

public record ParticleRenderType(boolean translucent) {
    public static final ParticleRenderType f_107431_ = new ParticleRenderType(true); // PARTICLE_SHEET_TRANSLUCENT
}
