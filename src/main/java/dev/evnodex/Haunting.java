/*
 * Runs timed scares for each player. begin stores a Scene under the player's UUID, and each later
 * tick call advances that scene by one second and runs the branch for its Encounter. The scene
 * ends when it expires, when the player or resolution check fails, or on a condition specific to
 * that branch. Scenes live in one static map, so begin replaces any running scene for that player
 * and clear drops every scene. Branches act through the helpers below and through Director,
 * Effects, Chaos, HorrorText, DoubleEntity and CryNetwork.
 */
package dev.evnodex;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class Haunting {
    /**
     * One Scene per player UUID: begin overwrites an entry, cancel and clear remove entries, and
     * tick reads the scene and changes it in place.
     */
    private static final Map<UUID, Scene> SCENES = new HashMap<>();

    public static void begin(ServerPlayer player, Encounter event, int duration) {
        // Duration uses the same units as Scene.age, which grows by 20 per tick call, and is
        // floored at 200. With duration 200 the calls at ages 20 through 200 run, and the eleventh
        // call, at age 220, cancels the scene.
        SCENES.put(player.m_20148_(), new Scene(event, Math.max(200, duration)));
    }

    public static void tick(ServerPlayer player) {
        Scene scene = SCENES.get(player.m_20148_());
        if (scene == null) return;
        // A scene stops early when m_6084_ is false, or when Director's state has resolved set and
        // Director.manual is false for that player.
        if (!player.m_6084_() || (Director.state(player).m_128471_("resolved") && !Director.manual(player))) { cancel(player); return; }
        // Each call counts as one second: age grows by 20 and second = age / 20, so the first call
        // sees second 1 and a branch keyed on second % n first fires at second n.
        scene.age += 20;
        if (scene.age > scene.duration) { cancel(player); return; }
        int second = scene.age / 20;
        ServerLevel level = player.m_284548_();
        // Runs on the first call only. It fixes origin, the comparison point previous, a random
        // horizontal unit heading and a variant in 0..11, which several branches reuse for the
        // whole scene.
        if (scene.origin == null) {
            scene.origin = player.m_20182_();
            scene.previous = player.m_20182_();
            double angle = player.m_217043_().m_188500_() * Math.PI * 2;
            scene.heading = new Vec3(Math.cos(angle), 0, Math.sin(angle));
            scene.variant = player.m_217043_().m_188503_(12);
        }

        switch (scene.event) {
            // The chat glitch is rate-limited through Director's nextGlitch value. It needs second
            // 7, a one-in-three roll and the level's m_46467_ counter at or past the stored mark,
            // and then it pushes the mark 2400 ahead.
            case WHISPER -> { if (second == 7 && player.m_217043_().m_188503_(3) == 0 && level.m_46467_() >= Director.state(player).m_128454_("nextGlitch")) { HorrorText.chat(player, 20 + player.m_217043_().m_188503_(20)); Director.state(player).m_128356_("nextGlitch", level.m_46467_() + 2400L); } if (second % 7 == 0) { spatial(player, SoundEvents.f_11689_.get(), 3.0, 0.55F); motes(player, ParticleTypes.f_123783_, 16); } }
            // The footstep distance shrinks as the scene runs: max(2, 10 - second / 2) gives 9 at
            // second 3, 4 at second 12, and stays at 2 from second 16 on.
            case FOOTSTEPS -> { if (second % 3 == 0) spatial(player, SoundEvents.f_144112_, Math.max(2, 10 - second / 2), 0.8F); }
            // Because of the break, only the first door with the f_52727_ property in the 11 by 5
            // by 11 box is cycled, and only when Chaos.enabled allows it.
            case DOOR_KNOCK -> { if (second % 6 == 0) { spatial(player, SoundEvents.f_12599_, 4.0, 0.7F); if (Chaos.enabled(level)) for (BlockPos pos : BlockPos.m_121940_(player.m_20183_().m_7918_(-5,-2,-5), player.m_20183_().m_7918_(5,2,5))) { BlockState state = level.m_8055_(pos); if (state.m_60734_() instanceof DoorBlock && state.m_61138_(DoorBlock.f_52727_)) { Chaos.change(level, pos.m_7949_(), state.m_61122_(DoorBlock.f_52727_), null); break; } } } if (second == 18) Effects.spawn(player, 1, 240); }
            case BED_DENIED -> { if (second == 9) { spatial(player, SoundEvents.f_215762_, 2.0, 0.8F); Effects.spawn(player, 1, 300); } }
            // fakeTime alternates every 8 seconds: second 8 writes 14000, second 16 writes 23000
            // and second 24 writes 14000 again.
            case TIME_SKIP -> { if (second % 8 == 0) { Director.state(player).m_128356_("fakeTime", second % 16 == 0 ? 23000L : 14000L); spatial(player, SoundEvents.f_12375_, 7.0, 0.55F); } }
            // The third argument to Effects.spawn is the remaining budget duration - age. For
            // example, duration 600 at second 12 (age 240) passes 360.
            case TOTAL_ERASURE -> { if (second == 6) Effects.sound(player, SoundEvents.f_215762_, 0.5F, 0.7F); if (second == 12) Effects.spawn(player, 2, scene.duration - scene.age); if (second > 12 && second % 6 == 0) HorrorText.chat(player, 12); }
            case TEXTURE_VOID -> { if (second == 8) HorrorText.screen(player, "МИР ЗАБЫЛ СВОЁ ЛИЦО"); if (second == 18) Effects.spawn(player, 0, scene.duration - scene.age); if (second > 20 && second % 7 == 0) Effects.sound(player, SoundEvents.f_144112_, 0.45F, 0.6F); }
            case RED_SKY -> { if (second % 18 == 0) lightning(player); if (second % 9 == 0) motes(player, ParticleTypes.f_123784_, 45); }
            case PALETTE_ROT -> { if (second % 7 == 0) motes(player, ParticleTypes.f_123785_, 40); }
            case FOG_WALL -> { if (second % 11 == 0) spatial(player, SoundEvents.f_144212_, 4 + player.m_217043_().m_188503_(6), 0.6F); if (second % 5 == 0) motes(player, ParticleTypes.f_123790_, 35); }
            case GRAVITY -> { if (second == 2 || second == 6) lift(player); }
            case HUNGER -> { if (second % 6 == 0) atSound(player, player.m_20182_().m_82520_(0, 1, 0), SoundEvents.f_11912_, 0.65F, 0.5F); }
            case TOOL_JAM -> { if (second % 5 == 0) spatial(player, SoundEvents.f_144108_, 3.0, 0.8F); }
            case FALSE_ORE -> { if (second == 6) { motes(player, ParticleTypes.f_123745_, 25); spatial(player, SoundEvents.f_215750_, 6.0, 0.45F); } if (second == 10) Effects.spawn(player, 1, 240); }
            case BIOME_FRACTURE -> { if (second % 9 == 0) motes(player, ParticleTypes.f_123784_, 45); if (second % 30 == 0) Effects.fracture(player); }
            case TORCH_FAIL -> { if (second % 4 == 0) extinguish(player); }
            case BLACKOUT -> { if (second == 4) spatial(player, SoundEvents.f_11880_, 1.0, 0.65F); if (second == 8) { Effects.spawn(player, 1, 260); extinguish(player); } }
            // The column lies in the chunk of origin: & ~15 rounds x and z down to a multiple of
            // 16, and z steps one block every 3 seconds and wraps after 16 (second 3 gives offset
            // 1, second 45 gives 15, second 48 gives 0). The four blocks from the heightmap top
            // downward are cleared, except those within the 9 threshold of the player's block.
            case CHUNK_SCAR -> { if (second % 3 == 0) { int x = BlockPos.m_274446_(scene.origin).m_123341_() & ~15; int z = (BlockPos.m_274446_(scene.origin).m_123343_() & ~15) + (second / 3 % 16); BlockPos column = new BlockPos(x, player.m_146904_(), z); if (level.m_46805_(column)) { int top = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1; for (int depth = 0; depth < 4; depth++) { BlockPos at = new BlockPos(x, top - depth, z); if (at.m_123331_(player.m_20183_()) > 9) Chaos.change(level, at, Blocks.f_50016_.m_49966_(), null); } atSound(player, Vec3.m_82512_(column), SoundEvents.f_144108_, 1.0F, 0.5F); } } }
            // The copied source is the first other player in the server list, or the haunted
            // player when there is no other. The double lasts at least 400.
            case FALSE_JOIN -> { if (second == 25 || second == 65) spatial(player, SoundEvents.f_11992_, 5.0, 0.6F); if (second == 40) { ServerPlayer source = player.f_8924_.m_6846_().m_11314_().stream().filter(other -> other != player).findFirst().orElse(player); DoubleEntity.spawn(player, source, player.m_217043_().m_188499_() ? EvnoDex.SURVIVOR.get() : EvnoDex.IMPOSTOR.get(), Math.max(400, scene.duration - scene.age)); HorrorText.screen(player, "ОН ВЫГЛЯДИТ ЗНАКОМО"); } }
            case ARCHIVE -> { if (second == 3 || second == 7) motes(player, ParticleTypes.f_123809_, 40); }
            case HUNT -> { if (second % 6 == 0) spatial(player, SoundEvents.f_215762_, 2.0, 0.7F); }
            // Arrows start 8 back along m_20154_ and 4 up. They are aimed at a point 3 along x
            // from the player, so they fly past rather than at the player, and pickup is
            // disallowed.
            case ARROW_WARNING -> { if (second == 3 || second == 9 || second == 16) { Vec3 at = player.m_20182_().m_82549_(player.m_20154_().m_82490_(-8)).m_82520_(0, 4, 0); Arrow arrow = new Arrow(level, at.f_82479_, at.f_82480_, at.f_82481_); arrow.m_5602_(player); arrow.m_36781_(0); arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED; Vec3 aim = player.m_20182_().m_82520_(3, 0, 0).m_82546_(at); arrow.m_6686_(aim.f_82479_, aim.f_82480_, aim.f_82481_, 1.2F, 0); level.m_7967_(arrow); } }

            // The deque holds the last five per-call positions. When a sixth arrives, the oldest
            // is removed and replayed as an echo, so echoes lag five calls behind. The echo is
            // skipped when it lies within 0.1 of the previous echo, which happens when the player
            // stood still.
            case MIRROR_STEP -> { if (second == 15) DoubleEntity.spawn(player, player, false, Math.max(200, scene.duration - scene.age)); scene.footsteps.addLast(player.m_20182_()); if (scene.footsteps.size() > 5) { Vec3 echo = scene.footsteps.removeFirst(); if (echo.m_82557_(scene.previous) > 0.1) { atSound(player, echo, SoundEvents.f_12450_, 0.9F, 0.7F); level.m_8767_(ParticleTypes.f_123783_, echo.f_82479_, echo.f_82480_ + 0.05, echo.f_82481_, 5, 0.2,0.05,0.2,0); } scene.previous = echo; } }
            // Leaving the 81.0 measure around origin ends the scene. Every even second places one
            // of twelve four-block pillars on a radius-6 ring at 30-degree steps (angle pi *
            // segment / 6). Segment == variant is skipped to leave one gap. The twelve placements
            // finish by second 24, and second 27 adds the particle burst.
            case BONE_CIRCLE -> { if (player.m_20182_().m_82557_(scene.origin) > 81.0) { cancel(player); return; } if (second % 2 == 0 && scene.node < 12) { int segment = scene.node++; if (segment != scene.variant) { double angle = Math.PI * segment / 6.0; BlockPos pos = BlockPos.m_274446_(scene.origin.m_82520_(Math.cos(angle) * 6.0, 0, Math.sin(angle) * 6.0)); for (int y = -1; y <= 2; y++) if (pos.m_6630_(y).m_123331_(player.m_20183_()) > 4) Chaos.change(level, pos.m_6630_(y), Blocks.f_50453_.m_49966_(), null); atSound(player, Vec3.m_82512_(pos), SoundEvents.f_11711_, 0.8F, 0.6F); } } if (second == 27) level.m_8767_(ParticleTypes.f_235898_, scene.origin.f_82479_, scene.origin.f_82480_+0.2, scene.origin.f_82481_, 60, 4,0.1,4,0.03); }
            // The trail point sits 3 + node * 3 along heading (3 for node 0, 18 for node 5).
            // Coming within the 9.0 measure advances node, and reaching node 6 gives the item and
            // ends the scene. A point that m_46805_ rejects also ends the scene.
            case SOUL_TRAIL -> { Vec3 point = scene.origin.m_82549_(scene.heading.m_82490_(3 + scene.node * 3)).m_82520_(0, 0.2, 0); if (!level.m_46805_(BlockPos.m_274446_(point))) { cancel(player); return; } level.m_8767_(ParticleTypes.f_123745_, point.f_82479_, point.f_82480_, point.f_82481_, 12, 0.3,0.15,0.3,0.01); if (player.m_20182_().m_82557_(point) < 9.0 && ++scene.node >= 6) { level.m_8767_(ParticleTypes.f_123789_, point.f_82479_, point.f_82480_, point.f_82481_, 80, 1.0,2.0,1.0,0.08); player.m_19998_(Items.f_220224_); cancel(player); } }
            // Two-phase cycle: at second remainder 2 a random mark 5 away is shown and heard. Two
            // seconds later a block drops from 9 above the mark if that spot passes m_60795_ and
            // Chaos.editable. The mark persists, so each drop uses the latest mark.
            case FALLING_SKY -> { if (second % 4 == 2) { double angle = player.m_217043_().m_188500_() * Math.PI * 2; scene.mark = player.m_20182_().m_82520_(Math.cos(angle) * 5.0, 0, Math.sin(angle) * 5.0); level.m_8767_(ParticleTypes.f_123796_, scene.mark.f_82479_, scene.mark.f_82480_ + 0.1, scene.mark.f_82481_, 30, 0.7,0.05,0.7,0); atSound(player, scene.mark.m_82520_(0, 8, 0), SoundEvents.f_144139_, 0.8F, 0.5F); } if (second % 4 == 0 && scene.mark != null) { BlockPos pos = BlockPos.m_274446_(scene.mark).m_6630_(9); if (level.m_46805_(pos) && level.m_8055_(pos).m_60795_() && Chaos.editable(level, pos)) { FallingBlockEntity rock = FallingBlockEntity.m_201971_(level, pos, Blocks.f_50730_.m_49966_()); rock.f_31943_ = false; rock.m_20334_(0, -0.15, 0); } } }
            // When the movement since the last call has m_82556_ above 1.0 and m_6047_ is false,
            // blocks grow at the old position from y -1 up to min(2, the whole length). For
            // example, a 1.5-block move fills -1..1. Blocks within the 4 threshold of the player
            // are left alone.
            case ROOT_PRISON -> { Vec3 traveled = player.m_20182_().m_82546_(scene.previous); if (!player.m_6047_() && traveled.m_82556_() > 1.0) { BlockPos stem = BlockPos.m_274446_(scene.previous); for (int y = -1; y <= Math.min(2, (int) traveled.m_82553_()); y++) if (stem.m_6630_(y).m_123331_(player.m_20183_()) > 4) Chaos.change(level, stem.m_6630_(y), Blocks.f_220833_.m_49966_(), null); atSound(player, scene.previous, SoundEvents.f_215706_, 0.8F, 0.65F); } scene.previous = player.m_20182_(); }
            // Eight-second cycle. At remainder 1, up to 12 rays of length 9 sweep from m_146892_,
            // with the start angle shifted by variant and second, and the first editable block hit
            // becomes mark. If no block qualifies, a sound plays along heading instead. While mark
            // is set, remainders below 5 play sound and block particles, and remainder 5 clears
            // mark and the block under it.
            case SHADOW_SIEGE -> { if (second % 8 == 1) { scene.mark = null; for (int i = 0; i < 12; i++) { double angle = Math.PI * (i + scene.variant + second) / 6.0; BlockHitResult ray = level.m_45547_(new ClipContext(player.m_146892_(), player.m_146892_().m_82520_(Math.cos(angle)*9, 0, Math.sin(angle)*9), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)); if (ray.m_6662_() == HitResult.Type.BLOCK && Chaos.editable(level, ray.m_82425_())) { scene.mark = Vec3.m_82512_(ray.m_82425_()); break; } } if (scene.mark == null) atSound(player, player.m_20182_().m_82549_(scene.heading.m_82490_(9)), SoundEvents.f_12599_, 0.9F, 0.5F); } if (scene.mark != null) { BlockPos block = BlockPos.m_274446_(scene.mark); if (second % 8 < 5) { atSound(player, scene.mark, SoundEvents.f_12600_, 0.7F, 0.6F); level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, level.m_8055_(block)), scene.mark.f_82479_, scene.mark.f_82480_, scene.mark.f_82481_, 16, 0.5,0.5,0.5,0.04); } else if (second % 8 == 5) { Chaos.change(level, block, Blocks.f_50016_.m_49966_(), null); Chaos.change(level, block.m_7495_(), Blocks.f_50016_.m_49966_(), null); atSound(player, scene.mark, SoundEvents.f_12601_, 1.0F, 0.6F); } } }
            // The pit sits 6 along x and one below origin. Because depth = min(7, second / 4),
            // each layer is cleared on two consecutive even seconds (seconds 4 and 6 both clear
            // depth 1), and from second 28 the bottom stays at 7.
            case VOID_WELL -> { if (second % 2 == 0) { BlockPos center = BlockPos.m_274446_(scene.origin).m_7918_(6,-1,0); int depth = Math.min(7, second / 4); for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) if (center.m_7918_(x,-depth,z).m_123331_(player.m_20183_()) > 4) Chaos.change(level, center.m_7918_(x,-depth,z), Blocks.f_50016_.m_49966_(), null); level.m_8767_(ParticleTypes.f_123789_, center.m_123341_()+0.5, center.m_123342_()+1, center.m_123343_()+0.5, 30, 1.0,0.6,1.0,0.05); } }
            // Runs on every call: each nearby animal turns to the player. Those beyond the 16
            // threshold path toward the player at speed 0.55, and the others stop.
            case SILENT_HERD -> { for (Animal animal : level.m_45976_(Animal.class, player.m_20191_().m_82400_(16.0))) { animal.m_21563_().m_24960_(player, 90, 90); if (animal.m_20280_(player) > 16) animal.m_21573_().m_5624_(player, 0.55); else animal.m_21573_().m_26573_(); } if (second % 10 == 0) motes(player, ParticleTypes.f_123783_, 24); }
            case SILHOUETTE -> { if (second % 12 == 0) spatial(player, SoundEvents.f_11851_, 18.0, 0.45F); }
            // Tension rises by 2 on each moving call and falls by 1 on each still call, clamped to
            // 0..12. Above 7 the beat plays every call, with volume 0.3 + 0.06 * tension (1.02 at
            // 12). Starting from 0, six moving calls reach 12, which sends CryNetwork and resets
            // tension to 6.
            case HEARTBEAT_STORM -> { boolean moving = player.m_20182_().m_82557_(scene.previous) > 0.5; scene.tension = Math.max(0, Math.min(12, scene.tension + (moving ? 2 : -1))); scene.previous = player.m_20182_(); if (second % (scene.tension > 7 ? 1 : 4) == 0) atSound(player, player.m_20182_(), SoundEvents.f_215762_, 0.3F + scene.tension * 0.06F, 0.55F + scene.tension * 0.06F); if (scene.tension == 12) { CryNetwork.send(player, 4, 12); scene.tension = 6; } }
            case FACE_ERASURE -> { if (second == 6) HorrorText.screen(player, "КАК ТЕБЯ УЗНАТЬ ТЕПЕРЬ?"); if (second == 20) Effects.sound(player, SoundEvents.f_11851_, 0.4F, 0.5F); if (second == 30) Effects.spawn(player, 1, 160); }
            default -> { }
        }
    }

    /**
     * Plays a sound at an exact point through SharedEvents.packet for this player, in the AMBIENT
     * source, with a seed drawn from the player's random source.
     */
    private static void atSound(ServerPlayer player, Vec3 at, SoundEvent sound, float volume, float pitch) {
        SharedEvents.packet(player, new ClientboundSoundPacket(Holder.m_205709_(sound), SoundSource.AMBIENT, at.f_82479_, at.f_82480_, at.f_82481_, volume, pitch, player.m_217043_().m_188505_()));
    }

    /**
     * Puts the sound at a random angle on a horizontal circle of radius distance, 1 above the
     * player's m_20182_ point, with pitch 0.6 plus 0.3 times a random float.
     */
    private static void spatial(ServerPlayer player, SoundEvent sound, double distance, float volume) {
        double angle = player.m_217043_().m_188500_() * Math.PI * 2;
        Vec3 at = player.m_20182_().m_82520_(Math.cos(angle) * distance, 1, Math.sin(angle) * distance);
        SharedEvents.packet(player, new ClientboundSoundPacket(Holder.m_205709_(sound), SoundSource.AMBIENT, at.f_82479_, at.f_82480_, at.f_82481_, volume, 0.6F + player.m_217043_().m_188501_() * 0.3F, player.m_217043_().m_188505_()));
    }

    private static void motes(ServerPlayer player, SimpleParticleType type, int count) {
        // The particles spread 5 by 2 by 5 around a point 1.5 above the player.
        player.m_284548_().m_8767_(type, player.m_20185_(), player.m_20186_() + 1.5, player.m_20189_(), count, 5.0, 2.0, 5.0, 0.01);
    }

    private static void extinguish(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        // Removes only the first TorchBlock found in the box from -6,-2,-6 to 6,3,6, skipping
        // positions that m_46805_ rejects. The sound below plays even when no torch is found.
        for (BlockPos pos : BlockPos.m_121940_(player.m_20183_().m_7918_(-6,-2,-6), player.m_20183_().m_7918_(6,3,6))) if (level.m_46805_(pos) && level.m_8055_(pos).m_60734_() instanceof TorchBlock) { Chaos.change(level, pos.m_7949_(), Blocks.f_50016_.m_49966_(), null); level.m_8767_(ParticleTypes.f_123762_, pos.m_123341_()+0.5, pos.m_123342_()+0.7, pos.m_123343_()+0.5, 12, 0.1,0.2,0.1,0.02); break; }
        spatial(player, SoundEvents.f_11937_, 3.0, 0.6F);
    }

    private static void lightning(ServerPlayer player) {
        // The offset is random in -12..12 on x and z, because the bound 25 yields 0..24 before 12
        // is subtracted.
        BlockPos at = player.m_20183_().m_7918_(player.m_217043_().m_188503_(25) - 12, 0, player.m_217043_().m_188503_(25) - 12);
        // When the target fails m_46805_ or m_45527_, a distant sound 16 away plays instead of the
        // strike.
        if (!player.m_284548_().m_46805_(at) || !player.m_9236_().m_45527_(at)) { spatial(player, SoundEvents.f_12090_, 16.0, 0.7F); return; }
        LightningBolt bolt = EntityType.f_20465_.m_20615_(player.m_284548_());
        if (bolt != null) { bolt.m_20874_(true); bolt.m_20219_(Vec3.m_82539_(at)); player.m_284548_().m_7967_(bolt); }
    }

    private static void lift(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        // Six random attempts, so anywhere from zero to six blocks get thrown.
        for (int i = 0; i < 6; i++) {
            BlockPos pos = player.m_20183_().m_7918_(player.m_217043_().m_188503_(13) - 6, -1, player.m_217043_().m_188503_(13) - 6);
            BlockState state = level.m_8055_(pos);
            // Skips blocks within the 9 threshold, blocks that pass m_60795_ or fail m_60804_, and
            // any block that Chaos.change refuses. The state is read before the change so the
            // falling entity can carry the block that was there.
            if (pos.m_123331_(player.m_20183_()) < 9 || state.m_60795_() || !state.m_60804_(level, pos) || !Chaos.change(level, pos, Blocks.f_50016_.m_49966_(), null)) continue;
            FallingBlockEntity falling = FallingBlockEntity.m_201971_(level, pos, state);
            falling.f_31943_ = false;
            // The launch goes up by 0.65 to 1.0, with up to 0.3 sideways on x and z.
            falling.m_20334_((player.m_217043_().m_188500_() - 0.5) * 0.6, 0.65 + player.m_217043_().m_188500_() * 0.35, (player.m_217043_().m_188500_() - 0.5) * 0.6);
        }
    }

    /**
     * Both only remove map entries, so blocks and entities a scene created remain.
     */
    public static void cancel(ServerPlayer player) { SCENES.remove(player.m_20148_()); }
    public static void clear() { SCENES.clear(); }

    private static final class Scene {
        /**
         * age and duration share units (20 per call). origin, previous, heading and variant are
         * set on the first tick, and mark, node and tension are working state for the branch.
         */
        final Encounter event; final int duration; int age;
        Vec3 origin; Vec3 previous; Vec3 heading; Vec3 mark; int node; int tension; int variant;
        final ArrayDeque<Vec3> footsteps = new ArrayDeque<>();
        Scene(Encounter event, int duration) { this.event = event; this.duration = duration; }
    }
}
