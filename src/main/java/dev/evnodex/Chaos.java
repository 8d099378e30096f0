/*
 * Makes rate-limited block edits for chaos effects: erasing blocks, swapping pairs and carving a
 * path for a mob toward a target. change and fold both require editable to accept each position,
 * and both draw on a per-level budget of CryRules.BLOCK_BUDGET edits that resets whenever the
 * level's m_46467_ value changes. wave picks random columns in a ring around a center and passes
 * them to change or fold, while the breach methods clear blocks directly in front of an entity.
 * clear drops every budget.
 */
package dev.evnodex;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class Chaos {
    /**
     * Weak keys let a level's budget disappear once nothing else references the level; tick starts
     * at Long.MIN_VALUE so the first use resets it.
     */
    private static final Map<ServerLevel, Budget> BUDGETS = new WeakHashMap<>();

    // Per-level limit of block changes within a single game tick
    private static final class Budget { long tick = Long.MIN_VALUE; int used; }
    private static final Block[] PALETTE = {Blocks.f_50134_, Blocks.f_50259_, Blocks.f_220855_, Blocks.f_50730_,
        Blocks.f_50136_, Blocks.f_50690_, Blocks.f_50504_, Blocks.f_50505_,
        Blocks.f_152551_, Blocks.f_152490_, Blocks.f_50058_};

    public static boolean enabled(ServerLevel world) {
        return true;
    }

    /**
     * Rejects on two position checks, then Y at or below m_141937_() or at or above m_151558_()
     * minus one (with values -64 and 320, Y -63 through 318 pass), then several state checks
     * including five excluded blocks.
     */
    public static boolean editable(ServerLevel level, BlockPos pos) {
        if (!level.m_46805_(pos) || !level.m_6857_().m_61937_(pos)) return false;
        if (pos.m_123342_() <= level.m_141937_() || pos.m_123342_() >= level.m_151558_() - 1) return false;
        BlockState state = level.m_8055_(pos);
        return !state.m_155947_() && state.m_60800_(level, pos) >= 0 && state.m_60819_().m_76178_()
            && !state.m_60713_(Blocks.f_50723_) && !state.m_60713_(Blocks.f_50142_)
            && !state.m_60713_(Blocks.f_50257_) && !state.m_60713_(Blocks.f_50446_)
            && !state.m_60713_(Blocks.f_220863_);
    }

    /**
     * A budget slot is spent before the set, so a set that returns false still uses it; an
     * identical replacement returns early without spending. Particles appear only when the old
     * state fails m_60795_ and the edit is the 8th, 16th and so on within the tick.
     */
    public static boolean change(ServerLevel level, BlockPos pos, BlockState replacement, Entity cause) {
        if (!enabled(level) || !editable(level, pos) || replacement.m_155947_()) return false;
        Budget budget = BUDGETS.computeIfAbsent(level, ignored -> new Budget());
        // The same reset appears in fold; usage is counted per level per distinct m_46467_ value.
        if (budget.tick != level.m_46467_()) { budget.tick = level.m_46467_(); budget.used = 0; }
        if (budget.used >= CryRules.BLOCK_BUDGET) return false;
        BlockState old = level.m_8055_(pos);
        if (old.equals(replacement)) return false;
        budget.used++;
        boolean changed = level.m_7731_(pos, replacement, 3);
        if (changed && !old.m_60795_() && budget.used % 8 == 0)
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, old), pos.m_123341_() + .5, pos.m_123342_() + .5,
                pos.m_123343_() + .5, 9, .4, .4, .4, .07);
        return changed;
    }

    /**
     * Makes up to strength*3 random attempts and stops once changed reaches strength. Offsets must
     * satisfy 16 <= dx²+dz² <= radius²: for a radius of 12, (3,3) gives 18 and is kept, while
     * (2,3) gives 13 and is skipped. A fold adds 2, so strength 5 can end at 6.
     */
    public static int wave(ServerLevel level, BlockPos center, Entity cause, boolean erase, int strength) {
        if (!enabled(level)) return 0;
        int changed = 0, radius = CryRules.CHAOS_RADIUS;
        boolean surface = level.m_45527_(center);
        for (int i = 0; i < strength * 3 && changed < strength; i++) {
            int dx = level.f_46441_.m_188503_(radius * 2 + 1) - radius, dz = level.f_46441_.m_188503_(radius * 2 + 1) - radius;
            if (dx * dx + dz * dz < 16 || dx * dx + dz * dz > radius * radius) continue;
            BlockPos column = center.m_7918_(dx, 0, dz); if (!level.m_46805_(column)) continue;
            // When m_45527_ holds for the center, each column uses its heightmap top minus one;
            // otherwise Y is the center's Y minus 2 plus a random draw bounded by 6.
            int y = surface ? level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, column.m_123341_(), column.m_123343_()) - 1
                : center.m_123342_() - 2 + level.f_46441_.m_188503_(6);
            BlockPos pos = new BlockPos(column.m_123341_(), y, column.m_123343_());
            if (!editable(level, pos) || level.m_8055_(pos).m_60795_()) continue;
            if (erase) { if (change(level, pos, Blocks.f_50016_.m_49966_(), cause)) changed++; }
            else {
                // Shifts by 2 or -2 on x and y independently with z unchanged; fold still rejects
                // the pair if either position fails editable or a player is close.
                BlockPos displaced = pos.m_7918_(level.f_46441_.m_188499_() ? 2 : -2, level.f_46441_.m_188499_() ? 2 : -2, 0);
                if (fold(level, pos, displaced)) changed += 2;
            }
        }
        // Runs for any CryEntity cause, even when no block changed.
        if (cause instanceof CryEntity) RealityWarp.begin(level, center, 200);
        return changed;
    }

    /**
     * Refuses when a Player is found in a box grown by 2 around either position, or when the
     * states match. Both budget slots are reserved together, so with a budget of 20 and 19 used it
     * swaps nothing rather than half. Sets use flag 2, not change's 3, and then m_46672_ is called
     * on each position.
     */
    public static boolean fold(ServerLevel level, BlockPos posA, BlockPos posB) {
        if (!enabled(level) || posA.equals(posB) || !editable(level, posA) || !editable(level, posB)) return false;
        if (!level.m_45976_(Player.class, new AABB(posA).m_82400_(2.0)).isEmpty()
            || !level.m_45976_(Player.class, new AABB(posB).m_82400_(2.0)).isEmpty()) return false;
        BlockState first = level.m_8055_(posA), second = level.m_8055_(posB);
        if (first.equals(second)) return false;
        Budget budget = BUDGETS.computeIfAbsent(level, ignored -> new Budget());
        if (budget.tick != level.m_46467_()) { budget.tick = level.m_46467_(); budget.used = 0; }
        if (budget.used + 2 > CryRules.BLOCK_BUDGET) return false; budget.used += 2;
        level.m_7731_(posA, second, 2); level.m_7731_(posB, first, 2);
        level.m_46672_(posA, second.m_60734_());
        level.m_46672_(posB, first.m_60734_());
        return true;
    }

    /**
     * Tests the block 1.3 blocks from the mob toward the target and the one above; positions where
     * m_60795_ is true are skipped before change, and the return counts successful changes.
     */
    public static int breach(PathfinderMob mob, LivingEntity target) {
        ServerLevel level = (ServerLevel) mob.m_9236_();
        Vec3 direction = target.m_20182_().m_82546_(mob.m_20182_()).m_82541_();
        int count = 0; BlockPos at = BlockPos.m_274446_(mob.m_20182_().m_82549_(direction.m_82490_(1.3)));
        for (int y = 0; y < 2; y++) if (!level.m_8055_(at.m_6630_(y)).m_60795_()
            && change(level, at.m_6630_(y), Blocks.f_50016_.m_49966_(), mob)) count++;
        return count;
    }

    public static int breach(CryEntity cry, LivingEntity target) {
        return breachToward(cry, target.m_20182_());
    }

    /**
     * Covers a 3x3x3 block starting at a center 1.4 blocks toward the target horizontally and half
     * a block up, spanning that center's Y to Y+2; the direction's Y is ignored, so a target far
     * above still carves at body height. The sound plays only if something changed.
     */
    public static int breachToward(CryEntity cry, Vec3 target) {
        ServerLevel level = (ServerLevel) cry.m_9236_();
        int count = 0;
        Vec3 direction = target.m_82546_(cry.m_20182_()).m_82541_();
        BlockPos center = BlockPos.m_274446_(cry.m_20182_().m_82520_(direction.f_82479_ * 1.4, .5, direction.f_82481_ * 1.4));
        for (int x = -1; x <= 1; x++) for (int y = 0; y <= 2; y++) for (int z = -1; z <= 1; z++) {
            BlockPos pos = center.m_7918_(x, y, z);
            if (!level.m_8055_(pos).m_60795_()
                && change(level, pos, Blocks.f_50016_.m_49966_(), cry)) count++;
        }
        if (count > 0) level.m_5594_(null, cry.m_20183_(), SoundEvents.f_12601_,
            SoundSource.HOSTILE, .65f, .65f);
        return count;
    }

    /**
     * The next edit in any level starts a fresh Budget.
     */
    public static void clear() { BUDGETS.clear(); }

}
