/*
 * Runs the server-side effect of each Encounter for one player. play draws a duration from the
 * encounter and passes it to Dialogue and Haunting before it dispatches to sounds, potion effects,
 * CryNetwork messages, CryEntity spawns, or fake and changed blocks. Client-only block swaps are
 * recorded per viewer in a shared static map. restore must run later to resend the real blocks
 * once an entry expires or the viewer's dimension differs, and clearMemory wipes the map. spawn
 * always discards the player's existing DoubleEntity and CryEntity instances through
 * removeEntities before it tries to place a new one.
 */
package dev.evnodex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class Effects {
    /**
     * until is an absolute game time. fake sets it to the current time plus 140 ticks, so an
     * illusion made at time 1000 counts as expired from 1140 on.
     */
    private record Illusion(ResourceKey<Level> dimension, BlockPos pos, long until) {}
    /**
     * Keyed by the viewer's UUID, not by the player whose encounter made the illusion, so one
     * encounter adds an entry under every audience member.
     */
    private static final Map<UUID, List<Illusion>> ILLUSIONS = new HashMap<>();

    // Plays the sound a few blocks behind the player's view direction.
    public static void sound(ServerPlayer p, SoundEvent sound, float volume, float pitch) {
        // The offset vector is scaled by 4 and subtracted from the position, and the packet raises
        // the point by one block.
        Vec3 behind = p.m_20182_().m_82546_(p.m_20154_().m_82490_(4.0));
        // The sound seed is drawn from the player's own random source.
        SharedEvents.packet(p, new ClientboundSoundPacket(Holder.m_205709_(sound), SoundSource.AMBIENT, behind.f_82479_, behind.f_82480_ + 1.0, behind.f_82481_, volume, pitch, p.m_217043_().m_188505_()));
    }

    /**
     * Seconds become ticks, so 9 seconds gives 180. The effect is only added when the player does
     * not already have it, so a running effect is neither refreshed nor raised. The first skip
     * condition is lifted while Director.manual is true for the starter.
     */
    private static void potion(ServerPlayer starter, MobEffect type, int seconds, int amplifier) {
        for (ServerPlayer p : SharedEvents.audience(starter)) {
            if ((p.m_7500_() && !Director.manual(starter)) || p.m_5833_()) continue;
            if (p.m_21124_(type) == null) p.m_7292_(new MobEffectInstance(type, seconds * 20, amplifier, false, false, true));
        }
    }

    /**
     * The duration is drawn once and shared by Dialogue, Haunting and the effect. Its value in
     * ticks is returned whether or not the chosen case uses it.
     */
    public static int play(ServerPlayer p, Encounter event) {
        int duration = event.durationTicks(p.m_217043_());
        Dialogue.maybeQueue(p, event);
        Haunting.begin(p, event, duration);
        switch (event) {
            // Stored in seconds, so a 400-tick duration records 20 steps.
            case FOOTSTEPS -> { sound(p, SoundEvents.f_144112_, 0.9f, 0.65f); Director.state(p).m_128405_("steps", duration / 20); }
            case SILHOUETTE -> spawn(p, 0, duration);
            case WHISPER -> sound(p, SoundEvents.f_11689_.get(), 0.65f, 0.6f);
            case FALSE_JOIN -> { for (ServerPlayer target : SharedEvents.audience(p)) FalseJoin.join(target, duration); }
            case TORCH_FAIL -> { potion(p, MobEffects.f_216964_, 9, 0); sound(p, SoundEvents.f_11937_, 0.7f, 0.6f); }
            case DOOR_KNOCK -> { sound(p, SoundEvents.f_12599_, 0.8f, 0.6f); Director.state(p).m_128405_("knocks", 2); }
            // Uses the one-argument spawn, so mode 1 gets its default 100-tick lifetime.
            case BED_DENIED -> { for (ServerPlayer target : SharedEvents.audience(p)) if (target.m_5803_()) target.m_6145_(true, true); potion(p, MobEffects.f_216964_, 6, 0); spawn(p, 1); }
            // Only the client receives day time 18000, with the cycle flag false; the level's real
            // time is untouched. The Director state keeps the fake time and the illusion length in
            // seconds.
            case TIME_SKIP -> { SharedEvents.packet(p, new ClientboundSetTimePacket(p.m_9236_().m_46467_(), 18000L, false)); Director.state(p).m_128405_("timeIllusion", duration / 20); Director.state(p).m_128356_("fakeTime", 18000L); sound(p, SoundEvents.f_12377_.get(), 0.65f, 0.5f); }
            case RED_SKY -> CryNetwork.send(p, 1, duration);
            case PALETTE_ROT -> CryNetwork.send(p, 2, duration);
            case FOG_WALL -> CryNetwork.send(p, 3, duration);
            case GRAVITY -> { potion(p, MobEffects.f_19620_, 3, 0); potion(p, MobEffects.f_19591_, 12, 0); }
            case HUNGER -> { potion(p, MobEffects.f_19612_, 12, 1); sound(p, SoundEvents.f_215762_, 0.65f, 0.8f); }
            case TOOL_JAM -> potion(p, MobEffects.f_19599_, 10, 1);
            case FALSE_ORE -> falseOre(p);
            case BIOME_FRACTURE -> { CryNetwork.send(p, 2, duration); fracture(p); }
            case CHUNK_SCAR -> { scar(p); sound(p, SoundEvents.f_215750_, 0.6f, 0.6f); }
            // Unlike the other CryNetwork calls, this one passes a fixed 50 instead of the drawn
            // duration.
            case BLACKOUT -> { potion(p, MobEffects.f_216964_, 7, 0); CryNetwork.send(p, 4, 50); spawn(p, 1); }
            case ARCHIVE -> { Story.giveChapter(p); sound(p, SoundEvents.f_144050_, 0.6f, 0.5f); }
            case HUNT -> { HorrorText.screen(p, "НЕ ОБОРАЧИВАЙСЯ"); CryNetwork.send(p, 5, duration); sound(p, SoundEvents.f_215769_, 0.8f, 0.65f); spawn(p, 2, duration); }
            case ARROW_WARNING -> sound(p, SoundEvents.f_12382_, 0.7f, 0.6f);
            case BONE_CIRCLE -> sound(p, SoundEvents.f_11711_, 0.7f, 0.5f);
            case SOUL_TRAIL -> sound(p, SoundEvents.f_12395_, 0.7f, 0.7f);
            case FALLING_SKY -> sound(p, SoundEvents.f_144135_, 1.0f, 0.6f);
            case ROOT_PRISON -> sound(p, SoundEvents.f_215750_, 0.7f, 0.7f);
            case MIRROR_STEP -> sound(p, SoundEvents.f_12450_, 0.6f, 0.7f);
            case HEARTBEAT_STORM -> sound(p, SoundEvents.f_215762_, 0.8f, 0.6f);
            case SILENT_HERD -> sound(p, SoundEvents.f_11689_.get(), 0.5f, 0.5f);
            case SHADOW_SIEGE -> sound(p, SoundEvents.f_12599_, 0.7f, 0.5f);
            case VOID_WELL -> { CryNetwork.send(p, 5, duration); sound(p, SoundEvents.f_12377_.get(), 0.8f, 0.5f); }
            case TEXTURE_VOID -> { CryNetwork.send(p, 6, duration); sound(p, SoundEvents.f_12377_.get(), 0.45f, 0.5f); }
            case FACE_ERASURE -> { CryNetwork.send(p, 7, duration); DoubleEntity.spawn(p, p, false, duration); }
            case TOTAL_ERASURE -> { CryNetwork.send(p, 8, duration); HorrorText.screen(p, "ТЕБЕ БОЛЬШЕ НЕЧЕМ ПРЯТАТЬСЯ"); }
            case WAVE -> spawn(p, 3, duration);
        }
        return duration;
    }

    /**
     * Default lifetimes: 1800 for mode 2, 100 for mode 1, and 360 for any other mode.
     */
    public static void spawn(ServerPlayer p, int mode) { spawn(p, mode, mode == 2 ? 1800 : mode == 1 ? 100 : 360); }
    public static void spawn(ServerPlayer p, int mode, int lifetime) {
        ServerLevel world = p.m_284548_();
        removeEntities(p);
        RandomSource random = p.m_217043_();
        // Angle of the view vector in the horizontal plane, computed as atan2(z, x).
        double base = Math.atan2(p.m_20154_().f_82481_, p.m_20154_().f_82479_);
        for (int attempt = 0; attempt < 20; attempt++) {
            // Mode 1 appears directly behind the player, the others somewhere in front.
            double angle = base + (mode == 1 ? Math.PI : (random.m_188500_() - 0.5D) * 1.8D);
            // nextInt bounds are exclusive, so mode 1 lands 5 to 8 blocks away, mode 2 14 to 18,
            // and other modes 22 to 31. Non-behind angles spread up to 0.9 radians to either side.
            double distance = mode == 1 ? 5 + random.m_188503_(4) : mode == 2 ? 14 + random.m_188503_(5) : 22 + random.m_188503_(10);
            int x = (int) Math.floor(p.m_20185_() + Math.cos(angle) * distance);
            int z = (int) Math.floor(p.m_20189_() + Math.sin(angle) * distance);
            // A column that fails this check at the player's height uses up one of the 20
            // attempts.
            if (!world.m_46805_(new BlockPos(x, p.m_146904_(), z))) continue;
            // Scans from 5 blocks above to 6 below the player's height, top down, so the highest
            // position passing all four checks is used.
            for (int offset = 5; offset >= -6; offset--) {
                BlockPos pos = new BlockPos(x, p.m_146904_() + offset, z);
                if (world.m_6857_().m_61937_(pos) && world.m_8055_(pos.m_7495_()).m_60804_(world, pos.m_7495_())
                    && world.m_8055_(pos).m_60795_() && world.m_8055_(pos.m_7494_()).m_60795_()) {
                    CryEntity cry = EvnoDex.CRY.get().m_20615_(world);
                    // A null entity ends the method without the fallback sound.
                    if (cry == null) return;
                    // Centred on the block, with yaw set 180 degrees from the player's.
                    cry.m_7678_(x + 0.5D, pos.m_123342_(), z + 0.5D, p.m_146908_() + 180.0f, 0.0f);
                    // If this check fails, the scan keeps moving down the same column.
                    if (world.m_45786_(cry)) {
                        cry.bind(p.m_20148_(), mode, lifetime);
                        world.m_7967_(cry);
                        return;
                    }
                }
            }
        }
        // Reached only after all 20 attempts fail to place an entity.
        sound(p, SoundEvents.f_11851_, 0.55f, 0.6f);
    }

    /**
     * Matches are collected into lists before they are discarded, so entities are not removed
     * while the level's entity iteration is running. Every server level is searched.
     */
    public static void removeEntities(ServerPlayer p) {
        for (ServerLevel world : p.f_8924_.m_129785_()) {
            ArrayList<DoubleEntity> doubles = new ArrayList<>();
            for (Entity entity : world.m_8583_()) if (entity instanceof DoubleEntity twin && twin.belongsTo(p.m_20148_())) doubles.add(twin);
            doubles.forEach(Entity::m_146870_);
            ArrayList<CryEntity> cries = new ArrayList<>();
            for (Entity entity : world.m_8583_()) if (entity instanceof CryEntity cry && cry.belongsTo(p.m_20148_())) cries.add(cry);
            cries.forEach(Entity::m_146870_);
        }
    }

    /**
     * The nine blocks that falseOre may disguise and scar may clear.
     */
    private static boolean natural(Block block) {
        return block == Blocks.f_50069_ || block == Blocks.f_152550_ || block == Blocks.f_50493_ || block == Blocks.f_50440_ || block == Blocks.f_49994_
            || block == Blocks.f_50334_ || block == Blocks.f_50228_ || block == Blocks.f_50122_ || block == Blocks.f_49992_;
    }

    // Shows a client-only block to every viewer and remembers it so the real block can be restored later.
    private static void fake(ServerPlayer p, BlockPos pos, BlockState replacement) {
        // Each viewer gets a separate packet and its own Illusion entry, tagged with the dimension
        // of the player who triggered it.
        for (ServerPlayer target : SharedEvents.audience(p)) {
            target.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(pos, replacement));
            ILLUSIONS.computeIfAbsent(target.m_20148_(), key -> new ArrayList<>()).add(new Illusion(p.m_9236_().m_46472_(), pos.m_7949_(), p.m_9236_().m_46467_() + 140L));
        }
    }

    private static void falseOre(ServerPlayer p) {
        // Picks the block within 6 blocks. If there is no block hit, or the block is not in the
        // natural set, particles appear around the player instead.
        HitResult hit = p.m_19907_(6.0, 0.0F, false);
        if (hit instanceof BlockHitResult block && natural(p.m_9236_().m_8055_(block.m_82425_()).m_60734_())) {
            fake(p, block.m_82425_(), Blocks.f_50089_.m_49966_());
        } else {
            p.m_284548_().m_8767_(ParticleTypes.f_123745_, p.m_20185_(), p.m_20186_() + 1.0D, p.m_20189_(), 15, 2.0D, 1.0D, 2.0D, 0.0D);
        }
    }

    private static void scar(ServerPlayer p) {
        // Runs along 16 blocks of z at a fixed x, starting from the values the two chunk-position
        // calls return.
        int x = p.m_146902_().m_45604_(), z = p.m_146902_().m_45605_();
        ServerLevel world = p.m_284548_();
        for (int i = 0; i < 16; i++) {
            // The heightmap gives the first free height, so subtracting 1 targets the top block.
            // The loop then clears it and the block below.
            int y = world.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z + i) - 1;
            for (int depth = 0; depth < 2; depth++) {
                BlockPos pos = new BlockPos(x, y - depth, z + i);
                // Squared distance 9 keeps any block within 3 blocks of the player's position
                // intact.
                if (pos.m_123331_(p.m_20183_()) >= 9 && natural(world.m_8055_(pos).m_60734_())) Chaos.change(world, pos, Blocks.f_50016_.m_49966_(), null);
            }
        }
        CryNetwork.send(p, 3, 140);
    }

    public static void fracture(ServerPlayer p) {
        if (!Chaos.enabled(p.m_284548_())) return;
        int x = p.m_146902_().m_45604_(), z = p.m_146902_().m_45605_();
        // Clamped so the 16-high box stays between the level's minimum height and 17 below its
        // maximum. For example, a player at y 70 gives a box from 62 to 77.
        int y = Math.max(p.m_9236_().m_141937_(), Math.min(p.m_146904_() - 8, p.m_9236_().m_151558_() - 17));
        String command = "fillbiome " + x + " " + y + " " + z + " " + (x + 15) + " " + (y + 15) + " " + (z + 15) + " minecraft:nether_wastes";
        // Runs from the player's command source raised to permission level 4.
        p.f_8924_.m_129892_().m_230957_(p.m_20203_().m_81325_(4).m_81324_(), command);
    }

    // Drops expired or out-of-dimension illusions (or all of them) and resends the real blocks.
    public static void restore(ServerPlayer p, boolean all) {
        List<Illusion> list = ILLUSIONS.get(p.m_20148_());
        if (list == null) return;
        list.removeIf(i -> {
            // An entry is dropped when all is set, when its expiry time has been reached, or when
            // it belongs to another dimension.
            if (all || i.until <= p.m_9236_().m_46467_() || i.dimension != p.m_9236_().m_46472_()) {
                // The real block is resent only for entries in the viewer's current dimension
                // whose position passes the level check. Other entries are dropped without a
                // packet.
                if (i.dimension == p.m_9236_().m_46472_() && p.m_284548_().m_46805_(i.pos)) p.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(i.pos, p.m_9236_().m_8055_(i.pos)));
                return true;
            }
            return false;
        });
        // Removing the emptied list keeps the map from holding viewers with no illusions.
        if (list.isEmpty()) ILLUSIONS.remove(p.m_20148_());
    }

    public static void clearMemory() { ILLUSIONS.clear(); }
}
