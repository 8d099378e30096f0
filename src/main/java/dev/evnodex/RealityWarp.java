/*
 * Keeps at most one warp field per server level and applies it to players inside it. begin records
 * a field's center and end time, active decides whether a player is affected, and tick and jump
 * change effects and movement only for players that pass active. The map holds its level keys
 * weakly, so an entry can be dropped once its level is no longer referenced elsewhere, and clear
 * empties it.
 */
package dev.evnodex;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;

public final class RealityWarp {
    private static final Map<ServerLevel, Field> FIELDS = new WeakHashMap<>();

    private record Field(BlockPos center, long until) {}

    public static void begin(ServerLevel world, BlockPos pos, int duration) {
        // A new field replaces any earlier one in the same level. until is the current m_46467_
        // value plus duration, so duration 200 at time 1000 ends the field at 1200.
        FIELDS.put(world, new Field(pos.m_7949_(), world.m_46467_() + duration));
    }

    // Affects living survival players within 32 blocks of the field center while it lasts.
    public static boolean active(ServerPlayer player) {
        Field field = FIELDS.get(player.m_284548_());
        // The distance is compared with 32 squared (1024), so a player exactly 32 blocks from the
        // center still counts.
        return field != null
            && player.m_9236_().m_46467_() < field.until
            && field.center.m_123331_(player.m_20183_()) <= 32.0 * 32.0
            && !player.m_7500_() && !player.m_5833_() && player.m_6084_();
    }

    public static void tick(ServerPlayer player) {
        if (!active(player)) return;
        // Alternates between two phases every 60 ticks.
        long pulse = player.m_9236_().m_46467_() / 60L % 2L;
        MobEffect effect = pulse == 0L ? MobEffects.f_19599_ : MobEffects.f_19598_;
        // The effect is added only when absent, so a running 40-tick instance is not restarted
        // every tick and can last up to 40 ticks into the next phase.
        if (!player.m_21023_(effect)) {
            player.m_7292_(new MobEffectInstance(effect, 40, 1, false, false));
        }
        if (pulse == 0L && player.m_20142_() && player.m_20096_()) {
            // Turns sprinting movement sideways with a small hop.
            Vec3 movement = player.m_20184_();
            // The first and third components are swapped, one of them negated, and both scaled by
            // 0.6, with the middle set to 0.22: (1, y, 0) becomes (0, 0.22, 0.6).
            player.m_20334_(-movement.f_82481_ * 0.6D, 0.22D, movement.f_82479_ * 0.6D);
            player.f_19864_ = true;
            player.f_19789_ = 0.0F;
        }
    }

    public static void jump(ServerPlayer player) {
        if (!active(player)) return;
        // Reverses horizontal movement and boosts the jump.
        Vec3 movement = player.m_20184_();
        // The middle component is scaled by 1.45 but capped at 0.7: 0.42 gives 0.609, and 0.5
        // gives 0.7 instead of 0.725.
        player.m_20334_(-movement.f_82479_, Math.min(0.7D, movement.f_82480_ * 1.45D), -movement.f_82481_);
        player.f_19864_ = true;
        if (!player.m_21023_(MobEffects.f_19591_)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 100, 0, false, false));
        }
    }

    public static void clear() {
        FIELDS.clear();
    }
}
