// Stand-in for Minecraft's Entity: position, rotation, motion, box, collision with blocks, synched data and saving.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements CommandSource {
    private static int nextId;
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private final int id = ++nextId;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 motion = Vec3.ZERO;
    private AABB box;
    private boolean onGround, removed, shiftKeyDown, sprinting;
    private float maxUpStep = 0.6f;
    private CompoundTag persistentData;
    public int f_19797_; // tickCount
    protected final RandomSource f_19796_ = RandomSource.create(); // random
    protected final SynchedEntityData f_19804_ = new SynchedEntityData(); // entityData
    public boolean f_19862_, f_19863_, f_19864_, f_19812_; // horizontalCollision, verticalCollision, hurtMarked, hasImpulse
    public float f_19789_; // fallDistance
    public boolean noPhysics;

    public Entity(EntityType<?> type, Level level) {
        this.type = type; this.level = level;
        m_8097_();
        m_6034_(0, 0, 0);
    }
    protected abstract void m_8097_(); // defineSynchedData
    protected abstract void m_7378_(CompoundTag tag); // readAdditionalSaveData
    protected abstract void m_7380_(CompoundTag tag); // addAdditionalSaveData

    public EntityType<?> m_6095_() { return type; } // getType
    public Level m_9236_() { return level; } // level
    public void setLevel(Level level) { this.level = level; }
    public UUID m_20148_() { return uuid; } // getUUID
    public void setUUID(UUID id) { uuid = id; }
    public int m_19879_() { return id; } // getId
    public RandomSource m_217043_() { return f_19796_; } // getRandom
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }
    public String getName() { return type.getDescription(); }

    public double m_20185_() { return x; } // getX
    public double m_20186_() { return y; } // getY
    public double m_20189_() { return z; } // getZ
    public double m_20227_(double scale) { return y + type.height * scale; } // getY(scale)
    public Vec3 m_20182_() { return new Vec3(x, y, z); } // position
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); } // blockPosition
    public int m_146904_() { return (int) Math.floor(y); } // getBlockY
    public ChunkPos m_146902_() { return new ChunkPos((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4); } // chunkPosition
    public float getEyeHeight() { return type.height * 0.85f; }
    public Vec3 m_146892_() { return new Vec3(x, y + getEyeHeight(), z); } // getEyePosition
    public AABB m_20191_() { return box; } // getBoundingBox
    public void m_6034_(double x, double y, double z) { // setPos
        this.x = x; this.y = y; this.z = z;
        double w = type.width / 2;
        box = new AABB(x - w, y, z - w, x + w, y + type.height, z + w);
    }
    public void m_20219_(Vec3 v) { m_6034_(v.f_82479_, v.f_82480_, v.f_82481_); } // moveTo(vec)
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); } // teleportTo
    public void m_7678_(double x, double y, double z, float yaw, float pitch) { m_6034_(x, y, z); m_146922_(yaw); setXRot(pitch); } // moveTo
    public float m_146908_() { return yRot; } // getYRot
    public float m_146909_() { return xRot; } // getXRot
    public void m_146922_(float yaw) { yRot = yaw; } // setYRot
    public void setXRot(float pitch) { xRot = Math.max(-90, Math.min(90, pitch)); }
    /** Turns to face along a horizontal direction. */
    public void setYRotTo(Vec3 d) { m_146922_((float) Math.toDegrees(Math.atan2(d.f_82481_, d.f_82479_)) - 90); }
    protected float viewYRot() { return yRot; }
    public Vec3 m_20154_() { return Vec3.m_82498_(xRot, viewYRot()); } // getLookAngle
    public Vec3 m_20184_() { return motion; } // getDeltaMovement
    public void setDeltaMovement(Vec3 v) { motion = v; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); } // setDeltaMovement
    public boolean m_20096_() { return onGround; } // onGround
    public void m_274367_(float step) { maxUpStep = step; } // setMaxUpStep
    public boolean m_20142_() { return sprinting; } // isSprinting
    public void setSprinting(boolean s) { sprinting = s; }
    public void m_20260_(boolean down) { shiftKeyDown = down; } // setShiftKeyDown
    public boolean m_6047_() { return shiftKeyDown; } // isCrouching
    public boolean m_6084_() { return !removed; } // isAlive
    public boolean m_5833_() { return false; } // isSpectator
    public boolean m_213877_() { return removed; } // isRemoved
    public void m_146870_() { if (!removed) { removed = true; level.removeEntity(this); } } // discard
    public double m_20280_(Entity e) { return m_20182_().m_82557_(e.m_20182_()); } // distanceToSqr
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); } // distanceTo
    public boolean m_6469_(DamageSource source, float amount) { return false; } // hurt
    @Override public void m_213846_(Component message) { } // sendSystemMessage

    public void m_8119_() { f_19797_++; } // tick

    /** Moves by a motion vector, stopped by colliding blocks, stepping up ledges of at most maxUpStep. */
    public void move(Vec3 m) {
        if (noPhysics) { m_6034_(x + m.f_82479_, y + m.f_82480_, z + m.f_82481_); return; }
        boolean wasOnGround = onGround;
        AABB start = box;
        double[] done = collide(start, m);
        if ((done[0] != m.f_82479_ || done[2] != m.f_82481_) && (wasOnGround || done[1] != m.f_82480_ && m.f_82480_ < 0) && maxUpStep > 0) {
            double[] up = collide(start, new Vec3(0, maxUpStep, 0));
            double[] over = collide(start.m_82386_(0, up[1], 0), new Vec3(m.f_82479_, 0, m.f_82481_));
            double[] down = collide(start.m_82386_(over[0], up[1], over[2]), new Vec3(0, -up[1] + Math.min(0, m.f_82480_), 0));
            if (over[0] * over[0] + over[2] * over[2] > done[0] * done[0] + done[2] * done[2] + 1e-7) done = new double[] {over[0], up[1] + down[1], over[2]};
        }
        f_19862_ = Math.abs(done[0] - m.f_82479_) > 1e-7 || Math.abs(done[2] - m.f_82481_) > 1e-7;
        f_19863_ = done[1] != m.f_82480_;
        onGround = f_19863_ && m.f_82480_ < 0;
        m_6034_(x + done[0], y + done[1], z + done[2]);
        if (f_19863_) motion = new Vec3(motion.f_82479_, 0, motion.f_82481_);
        if (onGround) f_19789_ = 0; else if (done[1] < 0) f_19789_ -= done[1];
    }

    private double[] collide(AABB b, Vec3 m) {
        double dy = level.sweep(b, m.f_82480_, 1);
        b = b.m_82386_(0, dy, 0);
        double dx = level.sweep(b, m.f_82479_, 0);
        b = b.m_82386_(dx, 0, 0);
        return new double[] {dx, dy, level.sweep(b, m.f_82481_, 2)};
    }

    /** pick: the first block along the view, within the distance. */
    public HitResult m_19907_(double distance, float partial, boolean fluids) {
        return level.m_45547_(new ClipContext(m_146892_(), m_146892_().m_82549_(m_20154_().m_82490_(distance)), ClipContext.Block.OUTLINE,
            fluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }
    public ItemEntity m_19998_(ItemLike item) { return m_20000_(item, 0); } // spawnAtLocation
    public ItemEntity m_20000_(ItemLike item, int yOffset) { return spawnAtLocation(new ItemStack(item), yOffset); } // spawnAtLocation
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity drop = new ItemEntity(level, x, y + yOffset, z, stack);
        level.m_7967_(drop);
        return drop;
    }
    public void m_5496_(SoundEvent sound, float volume, float pitch) { level.m_5594_(null, m_20183_(), sound, SoundSource.NEUTRAL, volume, pitch); } // playSound
    /** createCommandSourceStack */
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, level instanceof ServerLevel s ? s : null, permissionLevel(), this);
    }
    protected int permissionLevel() { return 0; }

    /** The full save tag: position, motion, rotation, id and the subclass's own data. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(x, y, z));
        tag.m_128365_("Motion", doubles(motion.f_82479_, motion.f_82480_, motion.f_82481_));
        tag.m_128365_("Rotation", doubles(yRot, xRot));
        tag.m_128362_("UUID", uuid);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }
    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos"), mo = tag.getList("Motion"), rot = tag.getList("Rotation");
        m_7678_(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2), (float) rot.getDouble(0), (float) rot.getDouble(1));
        motion = new Vec3(mo.getDouble(0), mo.getDouble(1), mo.getDouble(2));
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }
    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(new NumericTag((byte) 6, v));
        return list;
    }
    /** Copies what a client copy of this entity shows. */
    public void copyForClient(Entity server) {
        m_7678_(server.x, server.y, server.z, server.yRot, server.xRot);
        f_19804_.copyFrom(server.f_19804_);
        shiftKeyDown = server.shiftKeyDown; f_19797_ = server.f_19797_;
    }
    @Override public String toString() { return getName() + " #" + id + " at " + String.format(java.util.Locale.ROOT, "%.1f %.1f %.1f", x, y, z); }
}
