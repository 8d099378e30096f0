// Stand-in for Minecraft's GameTestHelper: what a game test can do, relative to its structure's origin.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

public class GameTestHelper {
    record Task(long at, Runnable run) { }
    private final ServerLevel level;
    private final BlockPos origin;
    final List<Task> tasks = new ArrayList<>();
    long tick;
    boolean succeeded;

    public GameTestHelper(ServerLevel level, BlockPos origin) { this.level = level; this.origin = origin; }
    public ServerLevel m_177100_() { return level; } // getLevel
    public BlockPos m_177449_(BlockPos p) { return origin.m_7918_(p.m_123341_(), p.m_123342_(), p.m_123343_()); } // absolutePos
    public Vec3 m_177227_(Vec3 v) { return v.m_82520_(origin.m_123341_(), origin.m_123342_(), origin.m_123343_()); } // absoluteVec
    public void m_177107_(int x, int y, int z, Block block) { level.m_7731_(m_177449_(new BlockPos(x, y, z)), block.m_49966_(), 3); } // setBlock
    public void m_177101_(int time) { level.setDayTime(time); } // setDayTime
    public void m_177396_() { m_177101_(13000); } // setNight
    /** spawn: at the bottom centre of the relative block; mobs are kept from despawning. */
    public <E extends Entity> E m_177168_(EntityType<E> type, int x, int y, int z) {
        E e = type.m_20615_(level);
        Vec3 at = Vec3.m_82539_(m_177449_(new BlockPos(x, y, z)));
        e.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, e.m_146908_(), e.m_146909_());
        if (e instanceof Mob mob) mob.m_21530_();
        level.m_7967_(e);
        return e;
    }
    public void m_177306_(long delay, Runnable task) { tasks.add(new Task(tick + delay, task)); } // runAfterDelay
    public void m_177412_() { succeeded = true; } // succeed
    public void m_177284_(String message) { throw new GameTestAssertException(message); } // fail
    public void m_246336_(boolean condition, String message) { if (!condition) m_177284_(message); } // assertTrue
    public void m_277053_(boolean condition, String message) { if (condition) m_177284_(message); } // assertFalse
}
