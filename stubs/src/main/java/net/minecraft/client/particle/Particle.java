// Stand-in for Minecraft's Particle: velocity, gravity, block stops, lifetime.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected final ClientLevel f_107208_; // level
    protected final net.minecraft.util.RandomSource f_107223_ = net.minecraft.util.RandomSource.create(); // random
    protected double f_107212_, f_107213_, f_107214_, f_107215_, f_107216_, f_107217_; // x, y, z, xd, yd, zd
    protected int f_107224_, f_107225_ = 20; // age, lifetime
    protected float f_107226_, f_107227_ = 1, f_107228_ = 1, f_107229_ = 1, f_107230_ = 1; // gravity, rCol, gCol, bCol, alpha
    protected boolean f_107220_; // removed

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        f_107208_ = level; f_107212_ = x; f_107213_ = y; f_107214_ = z; f_107215_ = xd; f_107216_ = yd; f_107217_ = zd;
    }
    public void m_5989_() { // tick
        if (f_107224_++ >= f_107225_) m_107274_();
        m_6257_(f_107215_, f_107216_ -= .04 * f_107226_, f_107217_);
    }
    public void m_6257_(double dx, double dy, double dz) { // move: stops at solid blocks
        if (!f_107208_.m_8055_(net.minecraft.core.BlockPos.m_274561_(f_107212_ + dx, f_107213_ + dy, f_107214_ + dz)).collides()) { f_107212_ += dx; f_107213_ += dy; f_107214_ += dz; }
    }
    public void m_107274_() { f_107220_ = true; } // remove
    public boolean m_107276_() { return !f_107220_; } // isAlive
    public abstract ParticleRenderType m_7556_(); // getRenderType
    public abstract void draw(net.minecraft.client.renderer.MultiBufferSource.BufferSource out);
}
