// Stand-in for Minecraft's Level: a flat world of blocks and entities with game and day time, light, sky, rays and box collision.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create("dimension", "overworld"); // OVERWORLD
    public static final ResourceKey<Level> NETHER = ResourceKey.create("dimension", "the_nether");
    public static final int MIN_Y = -64, MAX_Y = 320, GROUND = 63;
    public final RandomSource f_46441_ = RandomSource.create(); // random
    public final boolean f_46443_; // isClientSide
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Set<BlockPos> lights = new HashSet<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final GameRules rules = new GameRules();
    private final WorldBorder border = new WorldBorder();
    protected long gameTime, dayTime;
    private int topY = GROUND;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) { this.dimension = dimension; f_46443_ = clientSide; }
    public ResourceKey<Level> m_46472_() { return dimension; } // dimension
    public boolean hasSkyLight() { return dimension == f_46428_; }
    public MinecraftServer m_7654_() { return null; } // getServer
    public GameRules m_46469_() { return rules; } // getGameRules
    public WorldBorder m_6857_() { return border; } // getWorldBorder
    public int m_141937_() { return MIN_Y; } // getMinBuildHeight
    public int m_151558_() { return MAX_Y; } // getMaxBuildHeight
    public int spawnY() { return GROUND + 1; }
    /** Something players of this level would see or hear happen in the world. */
    public void event(String line) { }

    public long m_46467_() { return gameTime; } // getGameTime
    public long m_46468_() { return dayTime; } // getDayTime
    public void setDayTime(long time) { dayTime = time; }
    /** How much the sky has darkened (0 at noon, 11 at midnight). */
    public int skyDarken() {
        double f = (dayTime / 24000.0 - 0.25) % 1; if (f < 0) f++;
        double t = (f * 2 + 0.5 - Math.cos(f * Math.PI) / 2) / 3;
        return (int) ((1 - Math.max(0, Math.min(1, 0.5 + 2 * Math.cos(t * Math.PI * 2)))) * 11);
    }
    public boolean m_46462_() { return hasSkyLight() && skyDarken() >= 4; } // isNight

    private BlockState generated(int y) {
        if (y == MIN_Y) return Blocks.BEDROCK.m_49966_();
        if (y > GROUND) return Blocks.f_50016_.m_49966_();
        if (dimension != f_46428_) return Blocks.f_50134_.m_49966_();
        return (y == GROUND ? Blocks.f_50440_ : y > GROUND - 3 ? Blocks.f_50493_ : Blocks.f_50069_).m_49966_();
    }
    public boolean m_46805_(BlockPos p) { return p.m_123342_() >= MIN_Y && p.m_123342_() < MAX_Y && border.m_61937_(p); } // isLoaded
    public BlockState m_8055_(BlockPos p) { // getBlockState
        if (p.m_123342_() < MIN_Y || p.m_123342_() >= MAX_Y) return Blocks.f_50016_.m_49966_();
        BlockState s = blocks.get(p);
        return s != null ? s : generated(p.m_123342_());
    }
    /** setBlock: false when nothing changed or the position is outside the world. */
    public boolean m_7731_(BlockPos p, BlockState state, int flags) {
        if (!m_46805_(p)) return false;
        BlockState old = m_8055_(p);
        if (old.equals(state)) return false;
        blocks.put(p.m_7949_(), state);
        if (!state.m_60795_()) topY = Math.max(topY, p.m_123342_());
        if (state.lightEmission() > 0) lights.add(p); else lights.remove(p);
        onBlockChanged(p, old, state);
        return true;
    }
    protected void onBlockChanged(BlockPos p, BlockState old, BlockState now) { }
    /** updateNeighborsAt: torches next to the position drop when the block under them no longer holds them. */
    public void m_46672_(BlockPos p, Block changed) {
        for (BlockPos n : new BlockPos[] {p.m_7494_(), p.m_7918_(1, 0, 0), p.m_7918_(-1, 0, 0), p.m_7918_(0, 0, 1), p.m_7918_(0, 0, -1)})
            if (m_8055_(n).m_60734_() instanceof TorchBlock && !m_8055_(n.m_7495_()).m_60804_(this, n.m_7495_())) m_7731_(n, Blocks.f_50016_.m_49966_(), 3);
    }
    /** getHeight: above the top block that is not air (WORLD_SURFACE), or that blocks motion or holds a fluid. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = topY; y >= MIN_Y; y--) { BlockState s = m_8055_(new BlockPos(x, y, z)); if (type == Heightmap.Types.WORLD_SURFACE ? !s.m_60795_() : s.collides() || !s.m_60819_().m_76178_()) return y + 1; }
        return MIN_Y;
    }
    /** canSeeSky: no solid block above but glass, which lets the light through. */
    public boolean m_45527_(BlockPos p) {
        if (!hasSkyLight()) return false;
        for (int y = p.m_123342_() + 1; y <= topY; y++) { BlockPos q = new BlockPos(p.m_123341_(), y, p.m_123343_()); if (m_8055_(q).m_60804_(this, q) && !m_8055_(q).m_60713_(Blocks.f_50058_)) return false; }
        return true;
    }
    /** getMaxLocalRawBrightness: daylight where the sky shows, or the light of nearby torches. */
    public int m_46803_(BlockPos p) {
        int light = m_45527_(p) ? 15 - skyDarken() : 0;
        for (BlockPos l : lights) {
            int d = Math.abs(l.m_123341_() - p.m_123341_()) + Math.abs(l.m_123342_() - p.m_123342_()) + Math.abs(l.m_123343_() - p.m_123343_());
            light = Math.max(light, m_8055_(l).lightEmission() - d);
        }
        return light;
    }

    /** clip: marches the ray block by block; the first block with a shape stops it. */
    public BlockHitResult m_45547_(ClipContext c) {
        Vec3 a = c.from(), d = c.to().m_82546_(a);
        int x = (int) Math.floor(a.f_82479_), y = (int) Math.floor(a.f_82480_), z = (int) Math.floor(a.f_82481_);
        int[] pos = {x, y, z}; double[] from = {a.f_82479_, a.f_82480_, a.f_82481_}, dir = {d.f_82479_, d.f_82480_, d.f_82481_};
        double[] next = new double[3], delta = new double[3]; int[] step = new int[3];
        for (int i = 0; i < 3; i++) {
            step[i] = dir[i] > 0 ? 1 : -1;
            delta[i] = dir[i] == 0 ? Double.MAX_VALUE : Math.abs(1 / dir[i]);
            next[i] = dir[i] == 0 ? Double.MAX_VALUE : (dir[i] > 0 ? pos[i] + 1 - from[i] : from[i] - pos[i]) * delta[i];
        }
        double t = 0;
        while (t <= 1) {
            BlockPos at = new BlockPos(pos[0], pos[1], pos[2]);
            BlockState s = m_8055_(at);
            if (!s.m_60795_() && (c.block() != ClipContext.Block.COLLIDER || s.collides()) && (s.m_60819_().m_76178_() || c.fluid() == ClipContext.Fluid.ANY))
                return new BlockHitResult(a.m_82549_(d.m_82490_(t)), at, false);
            int i = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[i]; next[i] += delta[i]; pos[i] += step[i];
        }
        return new BlockHitResult(c.to(), BlockPos.m_274446_(c.to()), true);
    }

    /** How far a box may move along one axis (0 x, 1 y, 2 z) before a colliding block stops it. */
    public double sweep(AABB b, double d, int axis) {
        if (d == 0) return 0;
        AABB reach = b.expandTowards(new Vec3(axis == 0 ? d : 0, axis == 1 ? d : 0, axis == 2 ? d : 0));
        for (int i = (int) Math.floor(reach.minX); i < Math.ceil(reach.maxX); i++)
            for (int j = (int) Math.floor(reach.minY); j < Math.ceil(reach.maxY); j++)
                for (int k = (int) Math.floor(reach.minZ); k < Math.ceil(reach.maxZ); k++) {
                    if (!m_8055_(new BlockPos(i, j, k)).collides()) continue;
                    double[] lo = {i, j, k}, bl = {b.minX, b.minY, b.minZ}, bh = {b.maxX, b.maxY, b.maxZ};
                    boolean overlap = true;
                    for (int o = 0; o < 3; o++) if (o != axis && (bh[o] <= lo[o] + 1e-7 || bl[o] >= lo[o] + 1 - 1e-7)) overlap = false;
                    if (!overlap) continue;
                    if (d > 0 && bh[axis] <= lo[axis] + 1e-7) d = Math.min(d, lo[axis] - bh[axis]);
                    else if (d < 0 && bl[axis] >= lo[axis] + 1 - 1e-7) d = Math.max(d, lo[axis] + 1 - bl[axis]);
                }
        return d;
    }
    /** noCollision(entity, box): no colliding block inside the box. */
    public boolean m_45756_(Entity e, AABB b) { return !anyBlock(b, p -> m_8055_(p).collides() && b.intersects(new AABB(p))); }
    public boolean m_45786_(Entity e) { return m_45756_(e, e.m_20191_()); } // noCollision
    /** containsAnyLiquid */
    public boolean m_46855_(AABB b) { return anyBlock(b, p -> !m_8055_(p).m_60819_().m_76178_()); }
    /** Whether any block position the box touches passes the test. */
    private boolean anyBlock(AABB b, Predicate<BlockPos> test) {
        for (int i = (int) Math.floor(b.minX); i < Math.ceil(b.maxX); i++)
            for (int j = (int) Math.floor(b.minY); j < Math.ceil(b.maxY); j++)
                for (int k = (int) Math.floor(b.minZ); k < Math.ceil(b.maxZ); k++) if (test.test(new BlockPos(i, j, k))) return true;
        return false;
    }

    public List<Entity> entityList() { return new ArrayList<>(entities); }
    public boolean m_7967_(Entity e) { if (entities.contains(e)) return false; entities.add(e); onEntityAdded(e); return true; } // addFreshEntity
    protected void onEntityAdded(Entity e) { }
    public void removeEntity(Entity e) { if (entities.remove(e)) onEntityRemoved(e); }
    protected void onEntityRemoved(Entity e) { }
    public abstract List<? extends Player> m_6907_(); // players
    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().intersects(box)) found.add(type.cast(e));
        return found;
    }
    /** getNearestPlayer: within the distance (any distance when negative) and passing the predicate. */
    public Player m_5788_(double x, double y, double z, double distance, Predicate<Entity> filter) {
        Player best = null; double bestD = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player p : m_6907_()) {
            double d = p.m_20182_().m_82557_(new Vec3(x, y, z));
            if (d < bestD && filter.test(p)) { best = p; bestD = d; }
        }
        return best;
    }
    public Player m_46003_(UUID id) { for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p; return null; } // getPlayerByUUID
    public Entity getEntity(UUID id) { for (Entity e : entities) if (e.m_20148_().equals(id)) return e; return null; }
    public void m_6485_(ParticleOptions p, boolean force, double x, double y, double z, double vx, double vy, double vz) { } // addParticle: drawn only by a client level
    /** playSound */
    public abstract void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
}
