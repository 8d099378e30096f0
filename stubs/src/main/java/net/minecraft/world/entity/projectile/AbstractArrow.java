// Stand-in for Minecraft's AbstractArrow: flies ballistically, hurts the first entity box it crosses, sticks in blocks.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
    public Pickup f_36705_ = Pickup.DISALLOWED; // pickup
    private double baseDamage = 2;
    private boolean inGround;
    private int groundTicks;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
    public void m_36781_(double damage) { baseDamage = damage; } // setBaseDamage
    @Override public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (inGround) { if (++groundTicks >= 100) m_146870_(); return; }
        Vec3 from = m_20182_(), to = from.m_82549_(m_20184_());
        HitResult block = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (block.m_6662_() != HitResult.Type.MISS) to = block.m_82450_();
        Entity hit = null; double best = Double.MAX_VALUE;
        for (Entity e : m_9236_().m_45976_(Entity.class, m_20191_().expandTowards(m_20184_()).m_82400_(1))) {
            if (e == this || !(e instanceof LivingEntity) || !e.m_6084_() || e == m_19749_() && f_19797_ < 5) continue;
            Vec3 at = e.m_20191_().m_82400_(0.3).clip(from, to);
            if (at != null && at.m_82557_(from) < best) { best = at.m_82557_(from); hit = e; }
        }
        if (hit != null) {
            int damage = (int) Math.ceil(m_20184_().m_82553_() * baseDamage);
            hit.m_6469_(DamageSource.arrow(this, m_19749_()), damage);
            m_5496_(SoundEvents.ARROW_HIT, 1, 1.2f);
            m_146870_();
            return;
        }
        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        if (block.m_6662_() != HitResult.Type.MISS) { inGround = true; setDeltaMovement(Vec3.ZERO); m_5496_(SoundEvents.ARROW_HIT, 1, 1.2f); return; }
        setDeltaMovement(m_20184_().m_82490_(0.99).m_82520_(0, -0.05, 0));
        if (m_20186_() < m_9236_().m_141937_() - 64) m_146870_();
    }
    @Override protected void m_8097_() { }
    @Override protected void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.putDouble("damage", baseDamage); tag.m_128379_("inGround", inGround); tag.m_128359_("pickup", f_36705_.name()); }
    @Override protected void m_7378_(CompoundTag tag) { super.m_7378_(tag); baseDamage = tag.getDouble("damage"); inGround = tag.m_128471_("inGround"); f_36705_ = Pickup.valueOf(tag.m_128461_("pickup")); }
}
