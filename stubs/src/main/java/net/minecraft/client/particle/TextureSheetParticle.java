// Stand-in for Minecraft's TextureSheetParticle: a camera-facing sprite square.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.MultiBufferSource.BufferSource;

public abstract class TextureSheetParticle extends Particle {
    protected float f_107663_ = .1f; // quadSize
    private net.minecraft.resources.ResourceLocation sprite;

    protected TextureSheetParticle(net.minecraft.client.multiplayer.ClientLevel level, double x, double y, double z, double xd, double yd, double zd) { super(level, x, y, z, xd, yd, zd); }
    public void m_108335_(SpriteSet sprites) { sprite = sprites.get(f_107223_); } // pickSprite
    @Override public void draw(BufferSource out) {
        double[] c = {f_107212_ - out.ex, f_107213_ - out.ey, f_107214_ - out.ez}, a = new double[3], b = new double[3], d = new double[3];
        for (int i = 0; i < 3; i++) {
            double r = out.right[i] * f_107663_, u = out.up[i] * f_107663_;
            a[i] = c[i] - r + u; b[i] = c[i] + r + u; d[i] = c[i] - r - u;
        }
        var tex = net.minecraft.client.Minecraft.m_91087_().m_91097_().m_118506_(sprite).pixels();
        out.quad(a, b, d, tex, 0, 0, tex.w, tex.h, (int) (f_107227_ * 255) << 16 | (int) (f_107228_ * 255) << 8 | (int) (f_107229_ * 255), m_7556_().translucent() ? f_107230_ : 1);
    }
}
