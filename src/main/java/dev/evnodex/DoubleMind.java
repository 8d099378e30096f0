/*
 * Drives the fight while the entity has a live target: it tracks where the target was last seen,
 * chases or circles it, dodges, and strikes in range. Each update first refreshes visibility and,
 * every 20 updates, a stuck counter. An unseen target is hunted at its last sighting, and a stuck
 * SURVIVOR digs toward it. A visible target gets the dodge, approach and attack steps in that
 * order. m_8056_ resets lastSeen, checkpoint, stuck and unseen, while cooldown and evade carry
 * over.
 */
package dev.evnodex;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class DoubleMind extends Goal {
    private final DoubleEntity mob;
    /**
     * lastSeen is the target's position at the latest sighting; checkpoint is the mob's position
     * at the last 20-update sample.
     */
    private Vec3 lastSeen, checkpoint;
    /**
     * unseen counts updates since the last sighting, and stuck adds 20 for each sample without
     * movement. cooldown counts updates until the next strike, and evade counts updates left in a
     * dodge.
     */
    private int unseen, stuck, cooldown, evade;

    public DoubleMind(DoubleEntity mob) {
        this.mob = mob;
        // Claims both movement and looking, so other goals using these flags cannot run alongside
        // it.
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return mob.m_5448_() != null && mob.m_5448_().m_6084_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        lastSeen = null;
        checkpoint = mob.m_20182_();
        stuck = unseen = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
        lastSeen = null;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        if (cooldown > 0) cooldown--;
        boolean visible = mob.m_142582_(target);
        if (visible) {
            lastSeen = target.m_20182_();
            unseen = 0;
        } else {
            unseen++;
        }
        if (mob.f_19797_ % 20 == 0) {
            // stuck grows only while the mob moves less than about 0.32 blocks (squared 0.1)
            // between samples. Three still samples give 60, past the 40 needed for digging.
            stuck = checkpoint != null && mob.m_20182_().m_82557_(checkpoint) < 0.1 ? stuck + 20 : 0;
            checkpoint = mob.m_20182_();
        }
        if (!visible) {
            // Repaths every 12th tick toward the last sighting and gives up after 160 unseen
            // updates.
            if (lastSeen != null && unseen < 160 && mob.f_19797_ % 12 == 0) mob.m_21573_().m_26519_(lastSeen.f_82479_, lastSeen.f_82480_, lastSeen.f_82481_, 0.95);
            if (unseen >= 160) {
                lastSeen = null;
                mob.m_21573_().m_26573_();
            }
            // a stuck survivor breaks the blocks in the way towards the last seen position
            if (stuck >= 40 && mob.m_6095_() == EvnoDex.SURVIVOR.get() && mob.f_19797_ % 30 == 0 && lastSeen != null) {
                // Aims 1.2 blocks from the mob toward lastSeen, then replaces that block and the
                // one above with the default state of Blocks.f_50016_ through Chaos.change when
                // m_60795_ is false.
                BlockPos at = BlockPos.m_274446_(mob.m_20182_().m_82549_(lastSeen.m_82546_(mob.m_20182_()).m_82541_().m_82490_(1.2)));
                mob.m_6674_(InteractionHand.MAIN_HAND);
                for (int y = 0; y < 2; y++) {
                    if (!mob.m_9236_().m_8055_(at.m_6630_(y)).m_60795_()) Chaos.change((ServerLevel) mob.m_9236_(), at.m_6630_(y), Blocks.f_50016_.m_49966_(), mob);
                }
            }
            return;
        }
        mob.m_21563_().m_24960_(target, 40, 40);
        // During a dodge the mob keeps looking at the target but skips every later step, so a
        // successful dodge lasts 12 updates.
        if (evade > 0) {
            evade--;
            return;
        }
        Vec3 radial = mob.m_20182_().m_82546_(target.m_20182_()).m_82542_(1, 0, 1).m_82541_();
        // side comes from the parity of the entity id, so each mob always circles the same way.
        int side = (mob.m_19879_() & 1) == 0 ? 1 : -1;
        // an arrow from someone else flying towards the eyes
        boolean projectile = mob.m_9236_().m_45976_(AbstractArrow.class, mob.m_20191_().m_82400_(6)).stream().anyMatch(arrow -> arrow.m_19749_() != mob && arrow.m_20184_().m_82556_() > 0.05 && arrow.m_20184_().m_82541_().m_82526_(mob.m_146892_().m_82546_(arrow.m_20182_()).m_82541_()) > 0.85);
        // Evades on an incoming arrow, while the target is blocking, or with health under 7
        // during 35 of every 100 updates. At low health it also backs off 3 blocks.
        if (projectile || (mob.m_21223_() < 7 && mob.f_19797_ % 100 < 35) || target.m_21254_()) {
            // Goes 4 blocks sideways, at right angles to radial, plus 3 blocks away from the
            // target at low health. Example: radial (1,0,0) and side 1 give an offset of (3,0,4).
            Vec3 destination = mob.m_20182_().m_82549_(new Vec3(-radial.f_82481_ * side * 4, 0, radial.f_82479_ * side * 4)).m_82549_(radial.m_82490_(mob.m_21223_() < 7 ? 3 : 0));
            if (safeMove(destination)) {
                evade = 12;
                return;
            }
        }
        if (mob.f_19797_ % 8 == 0) {
            // Beyond 4 blocks (squared 16) it aims 1.5 blocks beside the target and falls back to
            // pathing at the target itself; closer, it paths straight at the target at 1.15.
            if (mob.m_20280_(target) > 16) {
                Vec3 offset = target.m_20182_().m_82520_(-radial.f_82481_ * side * 1.5, 0, radial.f_82479_ * side * 1.5);
                if (!safeMove(offset)) mob.m_21573_().m_5624_(target, 1.1);
            } else {
                mob.m_21573_().m_5624_(target, 1.15);
            }
        }
        // Strikes within 2.5 blocks (squared 6.25). The next strike then waits 20 to 32 updates.
        if (mob.m_20280_(target) < 6.25 && cooldown == 0) {
            mob.m_6674_(InteractionHand.MAIN_HAND);
            mob.m_7327_(target);
            cooldown = 20 + mob.m_217043_().m_188503_(13);
        }
    }

    /**
     * Scans from +2 down to -2 around the point for a solid floor, not magma, where the mob's
     * box fits. It returns the path result for the first such spot, or false.
     */
    private boolean safeMove(Vec3 point) {
        BlockPos base = BlockPos.m_274446_(point);
        if (!mob.m_9236_().m_46805_(base) || !mob.m_9236_().m_6857_().m_61937_(base)) return false;
        for (int y = 2; y >= -2; y--) {
            BlockPos at = base.m_6630_(y);
            BlockState ground = mob.m_9236_().m_8055_(at.m_7495_());
            if (ground.m_60804_(mob.m_9236_(), at.m_7495_()) && !ground.m_60713_(Blocks.f_50450_)) {
                Vec3 center = Vec3.m_82539_(at);
                // The mob's box is shifted to the candidate centre, so the fit check tests the
                // destination rather than the current spot.
                AABB box = mob.m_20191_().m_82383_(center.m_82546_(mob.m_20182_()));
                if (mob.m_9236_().m_45756_(mob, box) && !mob.m_9236_().m_46855_(box)) return mob.m_21573_().m_26519_(center.f_82479_, center.f_82480_, center.f_82481_, 1.15);
            }
        }
        return false;
    }
}
