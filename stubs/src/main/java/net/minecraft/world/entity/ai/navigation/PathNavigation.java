// Stand-in for Minecraft's PathNavigation: straight-line walking toward a target point.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }
    /** createPath: a route exists when the target is loaded, within follow range and not inside a solid block. */
    public Path m_7864_(BlockPos pos, int accuracy) {
        var level = mob.m_9236_();
        double range = mob.m_21051_(Attributes.f_22277_) == null ? 16 : mob.m_21051_(Attributes.f_22277_).getValue();
        if (!level.m_46805_(pos) || Vec3.m_82539_(pos).m_82554_(mob.m_20182_()) > range + accuracy || level.m_8055_(pos).collides()) return null;
        return new Path(pos);
    }
    /** moveTo(x, y, z, speed) */
    public boolean m_26519_(double x, double y, double z, double speed) {
        if (m_7864_(BlockPos.m_274561_(x, y, z), 1) == null) return false;
        target = new Vec3(x, y, z); this.speed = speed;
        return true;
    }
    public boolean m_5624_(Entity e, double speed) { return m_26519_(e.m_20185_(), e.m_20186_(), e.m_20189_(), speed); } // moveTo(entity)
    public void m_26573_() { target = null; } // stop
    public boolean isDone() { return target == null; }

    /** The horizontal velocity the mob wants this tick; jumps when blocked on the ground. */
    public Vec3 tick() {
        if (target == null) return Vec3.ZERO;
        Vec3 to = target.m_82546_(mob.m_20182_()).m_82542_(1, 0, 1);
        if (to.m_82556_() < 0.36) { target = null; return Vec3.ZERO; }
        if (mob.f_19862_ && mob.m_20096_()) mob.m_20334_(mob.m_20184_().f_82479_, 0.42, mob.m_20184_().f_82481_);
        mob.setYRotTo(to);
        return to.m_82541_().m_82490_(speed * mob.m_21051_(Attributes.f_22279_).getValue());
    }
}
