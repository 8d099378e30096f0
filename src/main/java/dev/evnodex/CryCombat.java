/*
 * Drives a CryEntity's fight against its current target as a Goal that stays active while
 * mob.mode() is 2 and the target is non-null and passes m_6084_. On each call of m_8037_ it counts
 * down three cooldowns and records whether the target is seen and whether the mob has stopped
 * moving. It then either hunts the last seen position or lets decide pick a Tactic and runs that
 * tactic's branch. The fields carry state between calls: lastSeen and unseen for searching,
 * checkpoint and stuck for stall checks, and the cooldowns and dodgeTicks that pace swings, shots
 * and dodges. moveSideways, shoot, attack and incomingArrow serve those branches, and tactic() and
 * shots() expose the current tactic and the number of arrows fired.
 */
package dev.evnodex;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class CryCombat extends Goal {
    private final CryEntity mob;

    /**
     * The switch in m_8037_ handles every constant except SEARCH, because decide is always given
     * visible as true there and so never returns SEARCH on that path.
     */
    public enum Tactic {
        SEARCH,
        BREACH,
        DODGE,
        FLANK,
        RETREAT,
        ARCHERY,
        MELEE,
    }

    /**
     * Rewritten by most calls of m_8037_; during the dodgeTicks early return it keeps DODGE.
     */
    private Tactic tactic = Tactic.SEARCH;
    /**
     * Target position from the last call where it was visible; null after m_8056_ or after more
     * than 240 unseen calls.
     */
    private Vec3 lastSeen;
    private Vec3 checkpoint;
    private int unseen;
    private int stuck;
    /**
     * Each cooldown drops by one per call and means ready at 0.
     */
    private int meleeCooldown;
    private int shotCooldown;
    private int dodgeCooldown;
    /**
     * While positive, m_8037_ only aims at the target and returns, so the path chosen by a dodge
     * runs undisturbed.
     */
    private int dodgeTicks;
    /**
     * Counts only arrows that shoot actually spawns; no method here resets it.
     */
    private int shots;

    public CryCombat(CryEntity mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // m_8045_ reuses this check, so the goal ends as soon as mode() leaves 2 or the target is
        // gone or fails m_6084_.
        return this.mob.mode() == 2
                && this.mob.m_5448_() != null
                && this.mob.m_5448_().m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return this.m_8036_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        // Seeding checkpoint with the current position gives the first 20-tick stall check a real
        // point to compare against. tactic, shots and the melee and shot cooldowns are not reset
        // here.
        this.checkpoint = this.mob.m_20182_();
        this.lastSeen = null;
        this.stuck = 0;
        this.unseen = 0;
    }

    @Override
    public void m_8041_() {
        this.mob.m_5810_();
        this.mob.m_21573_().m_26573_();
        // Only dodgeCooldown is cleared, so meleeCooldown, shotCooldown and dodgeTicks survive a
        // stop and a restart.
        this.dodgeCooldown = 0;
    }

    public Tactic tactic() {
        return this.tactic;
    }

    public int shots() {
        return this.shots;
    }

    /**
     * Pure priority order, checked top to bottom. For example, a visible target with a shield at 5
     * blocks gives FLANK even when low is true, because the shield test comes first. With that
     * same shield at 8 blocks the result is ARCHERY. Without a shield, low at 5 blocks gives
     * RETREAT.
     */
    public static Tactic decide(
            boolean visible,
            boolean stalled,
            boolean arrow,
            boolean shield,
            boolean low,
            double distance
    ) {
        if (!visible) {
            return stalled ? Tactic.BREACH : Tactic.SEARCH;
        }

        if (arrow) {
            return Tactic.DODGE;
        }

        if (stalled) {
            return Tactic.BREACH;
        }

        if (shield && distance < 7.0D) {
            return Tactic.FLANK;
        }

        if (low && distance < 6.0D) {
            return Tactic.RETREAT;
        }

        return distance >= 7.0D ? Tactic.ARCHERY : Tactic.MELEE;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();

        if (target == null) {
            return;
        }

        // Decrementing before any branch means a cooldown of 25 set on one call allows the action
        // again 25 calls later.
        if (this.meleeCooldown > 0) {
            this.meleeCooldown--;
        }

        if (this.shotCooldown > 0) {
            this.shotCooldown--;
        }

        if (this.dodgeCooldown > 0) {
            this.dodgeCooldown--;
        }

        // The offhand is overwritten with ItemStack.f_41583_ on every call where its stack fails
        // m_41619_, whatever the tactic.
        if (!this.mob.m_21206_().m_41619_()) {
            this.mob.m_8061_(
                    EquipmentSlot.OFFHAND,
                    ItemStack.f_41583_
            );
        }

        boolean visible = this.mob.m_142582_(target);

        if (visible) {
            this.lastSeen = target.m_20182_();
            this.unseen = 0;
        } else {
            this.unseen++;
        }

        // The check runs once every 20 ticks. A squared move under 0.15 (about 0.39
        // blocks) adds 20, so stuck reaches 40 after two still checks in a row.
        if (this.mob.f_19797_ % 20 == 0) {
            if (this.checkpoint != null
                    && this.checkpoint.m_82557_(this.mob.m_20182_()) < 0.15D
                    && !this.mob.m_6117_()) {
                this.stuck += 20;
            } else {
                this.stuck = 0;
            }

            this.checkpoint = this.mob.m_20182_();
        }

        if (!visible) {
            this.mob.m_5810_();
            // Once the target is unseen, the mob breaches after two still checks or while it runs
            // into a wall.
            this.tactic = this.stuck < 40 && !this.mob.f_19862_
                    ? Tactic.SEARCH
                    : Tactic.BREACH;
            this.mob.chooseTool(this.tactic == Tactic.BREACH);

            // While searching, the mob looks one block above the remembered spot and repaths at
            // speed 1.0 only when f_19797_ is divisible by 10.
            if (this.lastSeen != null) {
                this.mob.m_21563_().m_24946_(
                        this.lastSeen.f_82479_,
                        this.lastSeen.f_82480_ + 1.0D,
                        this.lastSeen.f_82481_
                );

                if (this.mob.f_19797_ % 10 == 0) {
                    this.mob.m_21573_().m_26519_(
                            this.lastSeen.f_82479_,
                            this.lastSeen.f_82480_,
                            this.lastSeen.f_82481_,
                            1.0D
                    );
                }
            } else if (this.mob.f_19797_ % 20 == 0) {
                // With nothing remembered, it heads every 20 ticks for a spot 5 blocks around its
                // own position. cover false favours spots with an unblocked line back to it.
                this.moveSideways(this.mob.m_20182_(), 5, false);
            }

            if (this.tactic == Tactic.BREACH
                    && this.mob.f_19797_ % 25 == 0) {
                this.mob.m_6674_(InteractionHand.MAIN_HAND);
                // With no last position, the point used lies 3 blocks along the mob's look.
                Chaos.breachToward(
                        this.mob,
                        this.lastSeen == null
                                ? this.mob.m_20182_().m_82549_(
                                this.mob.m_20154_()
                                        .m_82490_(3.0D)
                        )
                                : this.lastSeen
                );
            }

            // After 240 unseen calls the memory is dropped, so from then on the mob wanders
            // 5-block steps instead of walking toward a stale point. An 8-block move starts right
            // away.
            if (this.unseen > 240) {
                this.lastSeen = null;
                this.unseen = 0;
                this.moveSideways(this.mob.m_20182_(), 8, false);
            }

            return;
        }

        // From here on the target is visible.
        double distance = this.mob.m_20270_(target);
        this.mob.m_21563_().m_24960_(
                target,
                45.0F,
                45.0F
        );
        // Converts the horizontal offset to a heading. A target straight along +z gives atan2 = 90
        // degrees, and 90 - 90 passes 0 to m_146922_.
        this.mob.m_146922_(
                (float) (
                        Math.atan2(
                                target.m_20189_() - this.mob.m_20189_(),
                                target.m_20185_() - this.mob.m_20185_()
                        ) * 180.0D / Math.PI
                ) - 90.0F
        );

        // While a dodge runs, decide is skipped entirely, so no attack or shot happens during
        // those ticks.
        if (this.dodgeTicks > 0) {
            this.dodgeTicks--;
            return;
        }

        // Because && binds tighter than ||, the bow or crossbow clause needs all three parts: the
        // target's m_6117_, a bow or crossbow item, and f_19797_ % 80 under 25, which is 25 of
        // every 80 ticks. A detected incoming arrow alone is enough, but only once dodgeCooldown
        // is 0.
        boolean arrow = this.dodgeCooldown == 0
                && (
                this.incomingArrow()
                        || target.m_6117_()
                        && (
                        target.m_21211_().m_41720_()
                                instanceof BowItem
                                || target.m_21211_().m_41720_()
                                instanceof CrossbowItem
                )
                        && this.mob.f_19797_ % 80 < 25
        );
        // When visible, stalled needs f_19862_ together with at least one still check (stuck >=
        // 20). low holds only below 30 health, and only for 65 of every 160 ticks, so retreats
        // alternate with fighting.
        this.tactic = decide(
                true,
                this.mob.f_19862_ && this.stuck >= 20,
                arrow,
                target.m_21254_(),
                this.mob.m_21223_() < 30.0F
                        && this.mob.f_19797_ % 160 < 65,
                distance
        );

        // Leaving ARCHERY while holding the bow stops using it first, so a draw
        // does not carry into other tactics.
        if (this.tactic != Tactic.ARCHERY
                && this.mob.m_21205_().m_150930_(Items.f_42411_)) {
            this.mob.m_5810_();
        }

        // SEARCH never arrives here and falls to the empty default.
        switch (this.tactic) {
            case BREACH -> {
                // Visible breaching swings and calls Chaos.breach every 25 ticks, and repaths at
                // 1.1 every 10.
                this.mob.chooseTool(true);

                if (this.mob.f_19797_ % 25 == 0) {
                    this.mob.m_6674_(InteractionHand.MAIN_HAND);
                    Chaos.breach(this.mob, target);
                }

                if (this.mob.f_19797_ % 10 == 0) {
                    this.mob.m_21573_().m_5624_(target, 1.1D);
                }
            }

            case DODGE -> {
                this.mob.m_5810_();
                this.mob.chooseTool(false);
                // The radius is at least 5 and otherwise the whole-block distance: 3.2 blocks
                // gives 5, 11.7 gives 11. cover true prefers spots whose line to the target is
                // blocked.
                this.moveSideways(
                        target.m_20182_(),
                        Math.max(5, (int) distance),
                        true
                );
                // dodgeTicks 10 holds the dodge path, and the cooldown of 25 keeps counting during
                // those ticks, so the next dodge can start 25 calls later at the earliest.
                this.dodgeCooldown = 25;
                this.dodgeTicks = 10;
            }

            case FLANK, RETREAT -> {
                this.mob.chooseTool(false);

                // RETREAT looks 9 blocks out for covered spots; FLANK looks 4 blocks out for open
                // ones.
                if (this.mob.f_19797_ % 15 == 0) {
                    this.moveSideways(
                            target.m_20182_(),
                            this.tactic == Tactic.RETREAT ? 9 : 4,
                            this.tactic == Tactic.RETREAT
                    );
                }

                // No swing while the target is blocking; this is the same flag decide receives
                // as shield.
                if (distance < 2.8D
                        && this.meleeCooldown == 0
                        && !target.m_21254_()) {
                    this.attack(target);
                }
            }

            case ARCHERY -> {
                // equip replaces the main hand only when it is not already the bow, so a draw in
                // progress survives repeated ARCHERY calls.
                this.equip(
                        EquipmentSlot.MAINHAND,
                        Items.f_42411_
                );
                this.mob.m_8061_(
                        EquipmentSlot.OFFHAND,
                        ItemStack.f_41583_
                );

                // Beyond 23 blocks the mob stops drawing and closes in at 1.05, repathing every 10
                // ticks.
                if (distance > 23.0D) {
                    this.mob.m_5810_();

                    if (this.mob.f_19797_ % 10 == 0) {
                        this.mob.m_21573_().m_5624_(target, 1.05D);
                    }
                } else if (this.shotCooldown == 0) {
                    // Navigation stops while drawing, and m_6672_ is called only when not already
                    // using, so the count read by m_21252_ keeps rising across calls.
                    this.mob.m_21573_().m_26573_();

                    if (!this.mob.m_6117_()) {
                        this.mob.m_6672_(InteractionHand.MAIN_HAND);
                    }

                    // The arrow leaves only after 22 ticks of drawing. Below 50 health the
                    // cooldown is 30 instead of 45, so shots come faster.
                    if (this.mob.m_21252_() >= 22) {
                        this.shoot(target);
                        this.mob.m_5810_();
                        this.shotCooldown = this.mob.m_21223_() < 50.0F
                                ? 30
                                : 45;
                    }
                } else if (this.mob.f_19797_ % 15 == 0) {
                    // During the shot cooldown the mob repositions every 15 ticks to an open spot
                    // 12 blocks around the target.
                    this.moveSideways(target.m_20182_(), 12, false);
                }
            }

            case MELEE -> {
                this.mob.chooseTool(false);

                // Repaths every 8 ticks, at 1.3 when the target has 6 health or less or passes
                // m_6117_, else at 1.1.
                if (this.mob.f_19797_ % 8 == 0) {
                    this.mob.m_21573_().m_5624_(
                            target,
                            target.m_21223_() <= 6.0F || target.m_6117_()
                                    ? 1.3D
                                    : 1.1D
                    );
                }

                // 2.8 blocks is the same reach used by FLANK and RETREAT.
                if (distance < 2.8D && this.meleeCooldown == 0) {
                    this.attack(target);
                }
            }

            default -> {
            }
        }
    }

    private void attack(LivingEntity target) {
        this.mob.m_6674_(InteractionHand.MAIN_HAND);
        this.mob.m_7327_(target);
        // 16 ticks when the main-hand stack passes m_41619_, otherwise 26.
        this.meleeCooldown = this.mob.m_21205_().m_41619_() ? 16 : 26;
    }

    private boolean incomingArrow() {
        // Scans arrows within 9 blocks of the mob's bounding box.
        List<AbstractArrow> arrows = this.mob.m_9236_()
                .m_45976_(
                        AbstractArrow.class,
                        this.mob.m_20191_().m_82400_(9.0D)
                );

        for (AbstractArrow arrow : arrows) {
            // The mob's own arrows and ones with squared speed under 0.05 (about 0.22 per tick)
            // are ignored.
            if (arrow.m_19749_() == this.mob
                    || arrow.m_20184_().m_82556_() < 0.05D) {
                continue;
            }

            Vec3 toMob = this.mob.m_146892_()
                    .m_82546_(arrow.m_20182_())
                    .m_82541_();

            // The dot of two unit vectors over 0.88 means the arrow's heading is within about 28
            // degrees of the line to the mob's eyes.
            if (arrow.m_20184_().m_82541_().m_82526_(toMob) > 0.88D) {
                return true;
            }
        }

        return false;
    }

    private void equip(EquipmentSlot slot, Item item) {
        // A fresh stack and the 0 value for m_21409_ are applied only when the slot lacks the
        // item.
        if (!this.mob.m_6844_(slot).m_150930_(item)) {
            this.mob.m_8061_(slot, new ItemStack(item));
            this.mob.m_21409_(
                    slot,
                    0.0F
            );
        }
    }

    private void shoot(LivingEntity target) {
        // Checks sight again, so no arrow spawns and shots is unchanged when the line is blocked.
        if (!this.mob.m_142582_(target)) {
            return;
        }

        Arrow arrow = new Arrow(
                this.mob.m_9236_(),
                this.mob
        );
        // The lead multiplier is min(8, distance/1.6): at 8 blocks the target's velocity is scaled
        // by 5, and from 12.8 blocks on by 8.
        double distance = this.mob.m_20270_(target);
        // Lead the target by its motion, capped at three blocks
        Vec3 lead = target.m_20184_()
                .m_82490_(Math.min(
                        8.0D,
                        distance / 1.6D
                ));

        if (lead.m_82556_() > 9.0D) {
            lead = lead.m_82541_().m_82490_(3.0D);
        }

        // x and z are measured from the arrow's spawn point to the led target position.
        double x = target.m_20185_() + lead.f_82479_ - arrow.m_20185_();
        double z = target.m_20189_() + lead.f_82481_ - arrow.m_20189_();
        // Aims at m_20227_(0.55D) plus 0.15 per horizontal block as arc compensation. A target 20
        // blocks away horizontally gets 3 extra blocks of height.
        double y = target.m_20227_(0.55D)
                + lead.f_82480_
                - arrow.m_20186_()
                + Math.sqrt(x * x + z * z) * 0.15D;
        arrow.m_36781_(3.5D);
        // The arrow cannot be picked up.
        arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        // The last argument is 2 below 50 health and 4 otherwise.
        arrow.m_6686_(
                x,
                y,
                z,
                1.8F,
                this.mob.m_21223_() < 50.0F ? 2.0F : 4.0F
        );
        this.mob.m_9236_().m_7967_(arrow);
        this.shots++;
        this.mob.m_5496_(
                SoundEvents.f_12382_,
                0.85F,
                0.8F
        );
    }

    private void moveSideways(
            Vec3 center,
            int distance,
            boolean cover
    ) {
        Vec3 best = null;
        // Starting at the most negative double lets the first reachable candidate win whatever its
        // score.
        double bestScore = -Double.MAX_VALUE;
        // Bearing from the center to the mob, so the samples stay on the mob's side of the center.
        double angle = Math.atan2(
                this.mob.m_20189_() - center.f_82481_,
                this.mob.m_20185_() - center.f_82479_
        );

        // Sample spots on an arc around the center, scoring cover, closeness and a little noise
        for (int i = 0; i < 10; i++) {
            // Each sample deviates from that bearing by a random amount within ±0.85π.
            double next = angle + (
                    this.mob.m_217043_()
                            .m_188500_()
                            - 0.5D
            ) * Math.PI * 1.7D;
            // The column sits exactly distance blocks from the center at the mob's current height.
            BlockPos column = BlockPos.m_274561_(
                    center.f_82479_ + Math.cos(next) * distance,
                    this.mob.m_20186_(),
                    center.f_82481_ + Math.sin(next) * distance
            );

            // Columns failing either level check are skipped without scanning.
            if (!this.mob.m_9236_().m_46805_(column)
                    || !this.mob.m_9236_().m_6857_().m_61937_(column)) {
                continue;
            }

            // Scans from 2 above down to 3 below, taking the first stand that is on solid ground.
            for (int y = 2; y >= -3; y--) {
                BlockPos stand = column.m_6630_(y);
                BlockState ground = this.mob.m_9236_()
                        .m_8055_(stand.m_7495_());

                // The block below must pass m_60804_ and must not be Blocks.f_50450_.
                if (!ground.m_60804_(
                        this.mob.m_9236_(),
                        stand.m_7495_()
                ) || ground.m_60713_(Blocks.f_50450_)) {
                    continue;
                }

                Vec3 foot = Vec3.m_82539_(stand)
                        .m_82520_(0.0D, 0.01D, 0.0D);
                // The mob's box is moved to the candidate foot; the spot is rejected unless the
                // first level check passes and the second fails.
                AABB body = this.mob.m_20191_()
                        .m_82383_(foot.m_82546_(this.mob.m_20182_()));

                if (!this.mob.m_9236_().m_45756_(this.mob, body)
                        || this.mob.m_9236_().m_46855_(body)) {
                    continue;
                }

                // safe is true when a ray from 1.6 above the foot to 1.2 above the center hits any
                // block collider.
                boolean safe = this.mob.m_9236_()
                        .m_45547_(new ClipContext(
                                foot.m_82520_(0.0D, 1.6D, 0.0D),
                                center.m_82520_(0.0D, 1.2D, 0.0D),
                                ClipContext.Block.COLLIDER,
                                ClipContext.Fluid.NONE,
                                this.mob
                        ))
                        .m_6662_() != HitResult.Type.MISS;
                // With cover true, a blocked spot 5 blocks away scores 12 - 1 plus noise in [0,
                // 2), while an open spot 2 blocks away scores -0.4 plus noise. The matching kind
                // wins unless distances differ by more than 50 blocks.
                double score = (safe == cover ? 12.0D : 0.0D)
                        - foot.m_82554_(this.mob.m_20182_()) * 0.2D
                        + this.mob.m_217043_().m_188500_() * 2.0D;

                // A candidate counts only if navigation can build a path to it.
                if (score > bestScore
                        && this.mob.m_21573_().m_7864_(stand, 0) != null) {
                    bestScore = score;
                    best = foot;
                }

                // Only the highest solid stand in each column is judged; if it fails the path
                // check, lower stands are not tried.
                break;
            }
        }

        // When all 10 samples fail, the mob keeps its current movement.
        if (best != null) {
            this.mob.m_21573_().m_26519_(best.f_82479_, best.f_82480_, best.f_82481_, 1.15D);
        }
    }
}
