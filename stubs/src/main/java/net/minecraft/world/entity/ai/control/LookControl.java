// Stand-in for Minecraft's LookControl: turns a mob's head toward a point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private final Mob mob;
    private Vec3 wanted;

    public LookControl(Mob mob) { this.mob = mob; }
    public void m_24960_(Entity e, float maxYaw, float maxPitch) { wanted = e.m_146892_(); } // setLookAt(entity)
    public void m_24946_(double x, double y, double z) { wanted = new Vec3(x, y, z); } // setLookAt(point)
    public void tick() {
        if (wanted == null) { mob.f_20885_ = mob.m_146908_(); return; }
        Vec3 d = wanted.m_82546_(mob.m_146892_());
        mob.f_20885_ = (float) Math.toDegrees(Math.atan2(d.f_82481_, d.f_82479_)) - 90;
        mob.setXRot((float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.hypot(d.f_82479_, d.f_82481_))));
        wanted = null;
    }
}
