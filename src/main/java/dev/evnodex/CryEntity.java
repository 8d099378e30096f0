/*
 * A hostile mob that binds to one player by UUID and acts on a synced mode number. Client ticks
 * only emit eye particles. Server ticks count down an optional lifetime, find a target when
 * unbound, and unbind or discard the entity when its player stops qualifying. After that, mode 3
 * stands facing the player, mode 2 fights with Chaos waves and leaps, and every other mode stalks
 * and relocates. Any hit forces mode 2, and the observer, mode and lifetime are saved and
 * restored.
 */
package dev.evnodex;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** One shared CRY_0 presence, bound to one player at a time. */
public final class CryEntity extends Monster {
    /**
     * Registered with default 2 and reset to 2 on load when absent. The tick treats 3 as
     * stand-and-face and 2 as open combat. Every other value stalks, with mode 1 moving faster and
     * relocating closer.
     */
    private static final EntityDataAccessor<Integer> MODE =
        SynchedEntityData.m_135353_(CryEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Null means unbound. Only then does the stroll goal run and does the tick search for a player
     * within 64.
     */
    private UUID observer;
    /** Ticks left before the entity is discarded; negative for no limit. */
    private int remaining = -1;
    /**
     * Counts consecutive stalking ticks in which the observer looked at this entity. Any unwatched
     * tick or any relocation resets it to 0.
     */
    private int watchedTicks;
    private CryCombat combat;

    public CryEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        f_21364_ = 30;
        m_21530_();
        m_274367_(1.2F);
    }

    /**
     * The 0.31 given to f_22279_ here is the same value the mode-2 tick restores whenever the
     * entity is not enraged.
     */
    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 100.0).m_22268_(Attributes.f_22279_, 0.31)
            .m_22268_(Attributes.f_22281_, 6.0).m_22268_(Attributes.f_22277_, 64.0)
            .m_22268_(Attributes.f_22278_, 0.85);
    }

    @Override protected void m_8097_() { super.m_8097_(); f_19804_.m_135372_(MODE, 2); }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        combat = new CryCombat(this);
        f_21345_.m_25352_(1, combat);
        f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.65) {
            @Override public boolean m_8036_() { return observer == null && super.m_8036_(); }
        });
    }

    /**
     * Only a positive lifetime counts down to removal. Any lifetime of 0 or more also makes a lost
     * player discard the entity, while a negative one lets it unbind and search again. For
     * example, bind(id, 1, 0) never expires by time but is removed once its player stops
     * qualifying.
     */
    public void bind(UUID player, int mode, int lifetime) {
        observer = player;
        f_19804_.m_135381_(MODE, mode);
        remaining = lifetime;
    }

    public int mode() { return f_19804_.m_135370_(MODE); }
    public boolean belongsTo(UUID player) { return player.equals(observer); }
    @Override public void m_8119_() {
        // Keep the off hand empty and stop any item use on the server.
        if (!m_9236_().f_46443_ && !m_21206_().m_41619_()) {
            m_5810_();
            m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        }
        super.m_8119_();
        // The client stops here, emitting eye particles every third tick while m_6084_ holds, so
        // nothing below runs on the client.
        if (m_9236_().f_46443_) { if (m_6084_() && f_19797_ % 3 == 0) bleedFromEyes(); return; }
        if (!(m_9236_() instanceof ServerLevel world)) return;
        // With a lifetime of 200, the entity is discarded on the 200th server tick after binding.
        // Values of 0 or below skip this count.
        if (remaining > 0 && --remaining == 0) { m_146870_(); return; }
        if (observer == null) {
            Player near = world.m_5788_(m_20185_(), m_20186_(), m_20189_(), 64.0,
                entity -> entity instanceof Player p
                    && p.m_6084_() && !p.m_7500_() && !p.m_5833_()
                    && !Director.state(p).m_128471_("resolved"));
            if (near != null) observer = near.m_20148_();
        }
        Player p = observer == null ? null : world.m_46003_(observer);
        // The bind is dropped when the player cannot be found or fails the checks. It is also
        // dropped when the player is m_7500_ or resolved and Director.manual is false. Target,
        // navigation and both hands are cleared first.
        if (p == null || !p.m_6084_() || p.m_5833_()
            || (p.m_7500_() && !Director.manual(p))
            || (Director.state(p).m_128471_("resolved") && !Director.manual(p))) {
            m_6710_(null); m_5810_(); m_21573_().m_26573_(); m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
            if (remaining >= 0) m_146870_(); else observer = null; // lost bind is finite
            return;
        }
        if (mode() == 3) {
            m_6710_(null); m_21573_().m_26573_(); m_5810_(); m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            m_21563_().m_24960_(p, 90.0F, 90.0F);
            // Yaw is atan2(dz, dx) in degrees minus 90. A player due +z gives 90 - 90 = 0, and one
            // due +x gives 0 - 90 = -90.
            m_146922_((float) (Math.atan2(p.m_20189_() - m_20189_(), p.m_20185_() - m_20185_()) * 180 / Math.PI) - 90);
            m_5618_(m_146908_());
            return;
        }
        if (mode() != 2) m_21563_().m_24960_(p, 90.0F, 90.0F);

        if (mode() == 2) {
            m_6710_(p);
            // Rechecked every tick, so the f_22279_ value falls back to 0.31 once m_21223_ is no
            // longer below half of m_21233_.
            boolean enraged = m_21223_() < m_21233_() * 0.5F;
            m_21051_(Attributes.f_22279_).m_22100_(enraged ? 0.38 : 0.31);
            // Waves come every 100 ticks, or every 60 when enraged with strength 32 instead of 16.
            // The erase flag needs a multiple of 120 as well, so it is set on every other
            // enraged wave.
            if (f_19797_ % (enraged ? 60 : 100) == 0) {
                Chaos.wave(world, m_20183_(), this, enraged && f_19797_ % 120 == 0, enraged ? 32 : 16);
                world.m_5594_(null, m_20183_(), SoundEvents.f_215762_, SoundSource.HOSTILE, 0.65F, enraged ? 1.1F : 0.7F);
            }
            // Leap toward a visible player at mid range while fighting in melee.
            if (f_19797_ % 90 == 0 && combat.tactic() == CryCombat.Tactic.MELEE && m_142582_(p)
                && m_20280_(p) > 25 && m_20280_(p) < 144) {
                // The push follows the offset to the player after m_82541_ and scaling by 0.85,
                // keeping only x and z. The upward part is always 0.30.
                Vec3 leap = p.m_20182_().m_82546_(m_20182_()).m_82541_().m_82490_(0.85);
                m_20334_(leap.f_82479_, 0.30, leap.f_82481_); f_19812_ = true;
            }
        } else {
            // Stalking: freeze while watched, close in otherwise, and relocate when stared at
            // too long or approached too closely.
            m_6710_(null); m_5810_();
            m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
            Vec3 toward = m_146892_().m_82546_(p.m_146892_()).m_82541_();
            // Watched needs two things: a dot product above 0.96 between the player's view vector
            // and the eye-to-eye direction, and the player's m_142582_ check on this entity.
            boolean watched = p.m_20154_().m_82526_(toward) > 0.96 && p.m_142582_(this);
            watchedTicks = watched ? watchedTicks + 1 : 0;
            if (watched) m_21573_().m_26573_();
            else if (f_19797_ % 10 == 0) m_21573_().m_5624_(p, mode() == 1 ? 1.25 : 0.6);
            // Relocation fires after 46 straight watched ticks, or when m_20280_ drops below 9 in
            // mode 1 or below 36 in the other stalking modes.
            if (watchedTicks > 45 || m_20280_(p) < (mode() == 1 ? 9 : 36)) {
                if (p instanceof ServerPlayer viewer && mode() == 1)
                    CryNetwork.send(viewer, 4, 35);
                // Mode 1 reappears at distance 12 and the other stalking modes at 24. The counter
                // resets even when reposition finds no spot.
                reposition(p, mode() == 1 ? 12 : 24);
                watchedTicks = 0;
            }
        }
        if (f_19797_ % 8 == 0) world.m_8767_(ParticleTypes.f_123746_, m_20185_(), m_20186_() + 1.1, m_20189_(),
            2, 0.25, 0.6, 0.25, 0.01);
    }

    /**
     * Worked example for entity id 4. At tick 400, 400 / 180 = 2, 2 + 4 = 6 and 6 mod 3 = 0, so it
     * is armed. At tick 200, 1 + 4 = 5 and 5 mod 3 = 2, so it is bare-handed. floorMod keeps the
     * result in 0..2 even for a negative sum.
     */
    public boolean bareHands() {
        // Bare-handed in two of every three 180-tick windows, offset per entity.
        return Math.floorMod(f_19797_ / 180 + m_19879_(), 3) != 0;
    }

    /**
     * Blocked always equips f_42385_. Otherwise an armed window equips f_42383_ and a bare window
     * empties the main hand. The stack is replaced only when the held item differs, and then
     * m_21409_ for the main hand is set to 0.
     */
    public void chooseTool(boolean blocked) {
        if (!blocked && bareHands()) {
            m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            return;
        }
        Item item = blocked ? Items.f_42385_ : Items.f_42383_;
        if (!m_21205_().m_150930_(item)) {
            m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item));
            m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        }
    }

    public CryCombat combat() { return combat; }

    /**
     * Two particles sit 0.13 to either side of a point 2.02 up and 0.28 forward along the look
     * direction. Outside mode 2 the eyes are offset by ±0.025 vertically, and each particle drifts
     * slightly forward and down at -0.025.
     */
    private void bleedFromEyes() {
        Vec3 forward = Vec3.m_82498_(m_146909_(), f_20885_);
        Vec3 side = new Vec3(Math.cos(Math.toRadians(f_20885_)), 0, Math.sin(Math.toRadians(f_20885_)));
        Vec3 center = m_20182_().m_82520_(0, 2.02, 0).m_82549_(forward.m_82490_(0.28));
        for (int eye : new int[] {-1, 1}) {
            Vec3 at = center.m_82549_(side.m_82490_(0.13 * eye)).m_82520_(0, mode() == 2 ? 0 : 0.025 * eye, 0);
            m_9236_().m_6485_(EvnoDex.BLOOD.get(), true, at.f_82479_, at.f_82480_, at.f_82481_,
                forward.f_82479_ * 0.012, -0.025, forward.f_82481_ * 0.012);
        }
    }

    /**
     * Tries up to 20 random angles at the given horizontal distance from p. For each angle it
     * scans from 4 above to 4 below p's height and takes the first spot whose lower block passes
     * m_60804_ and whose shifted box passes both checks. If every attempt fails, the entity stays
     * where it is.
     */
    private void reposition(LivingEntity p, int distance) {
        ServerLevel level = (ServerLevel) m_9236_();
        for (int attempt = 0; attempt < 20; attempt++) {
            double angle = f_19796_.m_188500_() * Math.PI * 2;
            BlockPos base = BlockPos.m_274561_(p.m_20185_() + Math.cos(angle) * distance,
                p.m_20186_(), p.m_20189_() + Math.sin(angle) * distance);
            if (!level.m_46805_(base) || !level.m_6857_().m_61937_(base)) continue;
            for (int y = 4; y >= -4; --y) {
                BlockPos pos = base.m_6630_(y);
                if (!level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_())) continue;
                // The current box is shifted so its bottom sits on pos, with x and z centred at
                // +0.5 to match the move below.
                AABB box = m_20191_().m_82386_(pos.m_123341_() + 0.5 - m_20185_(), pos.m_123342_() - m_20186_(),
                    pos.m_123343_() + 0.5 - m_20189_());
                if (level.m_45756_(this, box) && !level.m_46855_(box)) {
                    level.m_8767_(ParticleTypes.f_123789_, m_20185_(), m_20186_() + 1, m_20189_(),
                        25, 0.3, 0.7, 0.3, 0.03);
                    m_6021_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
                    m_21573_().m_26573_();
                    return;
                }
            }
        }
    }

    @Override public boolean m_6469_(DamageSource source, float amount) {
        // The mode switches before the superclass call, so it changes even if that call rejects
        // the hit.
        if (mode() != 2 && !m_9236_().f_46443_) f_19804_.m_135381_(MODE, 2); // any hit starts open combat
        return super.m_6469_(source, amount);
    }

    @Override public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        if (!m_9236_().f_46443_) {
            m_20000_(Items.f_220224_, 1);
            ((ServerLevel) m_9236_()).m_8767_(ParticleTypes.f_123789_, m_20185_(), m_20186_() + 1, m_20189_(),
                100, 1, 1, 1, 0.1);
        }
    }

    @Override protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11849_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_215779_; }
    @Override protected boolean m_8028_() { return false; }
    @Override public boolean m_6785_(double distance) { return false; }

    @Override public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (observer != null) tag.m_128362_("Observer", observer);
        tag.m_128405_("CryMode", mode());
        tag.m_128405_("Remaining", remaining);
    }

    @Override public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Missing keys restore the fresh defaults: unbound, mode 2, and -1 for no lifetime.
        observer = tag.m_128403_("Observer") ? tag.m_128342_("Observer") : null;
        f_19804_.m_135381_(MODE, tag.m_128441_("CryMode") ? tag.m_128451_("CryMode") : 2);
        remaining = tag.m_128441_("Remaining") ? tag.m_128451_("Remaining") : -1;
    }
}
