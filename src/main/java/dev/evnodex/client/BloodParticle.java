package dev.evnodex.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/** A small dark-red drop from CRY_0's eyes: it runs down, falls and fades. */
public final class BloodParticle extends TextureSheetParticle {
    private BloodParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        super(level, x, y, z, dx, dy, dz);
        f_107663_ = 0.03F + f_107223_.m_188501_() * 0.02F;
        f_107225_ = 20 + f_107223_.m_188503_(16);
        f_107226_ = 0.3F;
        f_107227_ = 0.4F + f_107223_.m_188501_() * 0.1F;
        f_107228_ = 0.01F;
        f_107229_ = 0.03F;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Opaque for the first half of its life, then fades out.
        f_107230_ = Math.min(1.0F, 2.0F * (1.0F - (float) f_107224_ / f_107225_));
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                double dx, double dy, double dz) {
            BloodParticle drop = new BloodParticle(level, x, y, z, dx, dy, dz);
            drop.m_108335_(sprites);
            return drop;
        }
    }
}
