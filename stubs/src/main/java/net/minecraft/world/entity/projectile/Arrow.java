// Stand-in for Minecraft's Arrow: a plain arrow, shot from a position or by a shooter.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    public Arrow(EntityType<Arrow> type, Level level) { super(type, level); }
    public Arrow(Level level, double x, double y, double z) { this(EntityType.ARROW, level); m_6034_(x, y, z); }
    /** Starts at the shooter's eyes, owned by it. */
    public Arrow(Level level, LivingEntity shooter) { this(level, shooter.m_20185_(), shooter.m_146892_().f_82480_ - 0.1, shooter.m_20189_()); m_5602_(shooter); }
}
