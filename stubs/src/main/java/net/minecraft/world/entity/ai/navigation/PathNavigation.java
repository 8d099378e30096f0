// Stand-in for Minecraft's PathNavigation: straight-line walking toward a target point.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }
    /**
     * createPath: walks the straight line to the target, climbing at most one block at a time and dropping at most three, with headroom for the mob's height;
     * where a wall or the follow range stops it the path ends short of the target (a partial path). Null when unloaded.
     */
    public Path m_7864_(BlockPos pos, int accuracy) {
        var level = mob.m_9236_();
        double range = mob.m_21051_(Attributes.f_22277_) == null ? 16 : mob.m_21051_(Attributes.f_22277_).getValue();
        Vec3 from = mob.m_20182_(), line = Vec3.m_82539_(pos).m_82546_(from), end = from;
        if (!level.m_46805_(pos)) return null;
        int y = mob.m_146904_(), h = (int) Math.ceil(mob.m_6095_().height);
        double reach = Math.min(1, (range + accuracy) / Math.max(0.4, line.m_82553_()));
        for (double t = 0; t <= reach; t += 0.4 / Math.max(0.4, line.m_82553_())) {
            Vec3 at = from.m_82549_(line.m_82490_(t));
            BlockPos p = BlockPos.m_274561_(at.f_82479_, y, at.f_82481_);
            if (blocked(level, p, h)) {
                if (blocked(level, p.m_7494_(), h)) return new Path(pos, end, false);
                y++;
            } else for (int drop = 0; drop < 3 && !level.m_8055_(p.m_6630_(-drop - 1)).collides(); drop++) y--;
            end = new Vec3(at.f_82479_, y, at.f_82481_);
        }
        return reach < 1 ? new Path(pos, end, false) : new Path(pos, Vec3.m_82539_(pos), true);
    }
    /** Whether a block stops a mob h blocks tall standing at p. */
    private static boolean blocked(Level level, BlockPos p, int h) { for (int i = 0; i < h; i++) if (level.m_8055_(p.m_6630_(i)).collides()) return true; return false; }
    /** moveTo(x, y, z, speed): walks as far along the straight path as it goes. */
    public boolean m_26519_(double x, double y, double z, double speed) {
        Path path = m_7864_(BlockPos.m_274561_(x, y, z), 1);
        if (path == null) return false;
        target = path.end(); this.speed = speed;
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
        BlockPos ahead = BlockPos.m_274446_(mob.m_20182_().m_82549_(to.m_82541_().m_82490_(0.8)));
        if (mob.f_19862_ && mob.m_20096_() && !mob.m_9236_().m_8055_(ahead.m_7494_()).collides()) mob.m_20334_(mob.m_20184_().f_82479_, 0.42, mob.m_20184_().f_82481_);
        mob.setYRotTo(to);
        return to.m_82541_().m_82490_(speed * mob.m_21051_(Attributes.f_22279_).getValue());
    }
}
