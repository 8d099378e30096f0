// Stand-in for Minecraft's Player: profile, inventory, game mode, sleeping, jumping and dropping items.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    protected GameType gameMode = GameType.SURVIVAL;
    private BlockPos sleepingPos;
    private int sleepTicks;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        setUUID(profile.getId());
    }
    public GameProfile m_36316_() { return profile; } // getGameProfile
    public Inventory m_150109_() { return inventory; } // getInventory
    @Override public String getName() { return profile.getName(); }
    @Override public float getEyeHeight() { return 1.62f; }
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; } // isCreative
    @Override public boolean m_5833_() { return gameMode == GameType.SPECTATOR; } // isSpectator
    public GameType gameMode() { return gameMode; }
    @Override public boolean isInvulnerableTo(DamageSource source) { return m_7500_() || m_5833_(); }
    @Override protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.PLAYER_HURT; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.PLAYER_DEATH; }

    public boolean m_5803_() { return sleepingPos != null; } // isSleeping
    public void startSleeping(BlockPos bed) { sleepingPos = bed; sleepTicks = 0; }
    public int sleepTicks() { return sleepTicks; }
    public void m_6145_(boolean wakeImmediately, boolean updateLevel) { if (sleepingPos != null) m_9236_().event("[wake] " + getName() + " left the bed"); sleepingPos = null; } // stopSleepInBed

    /** A jump from the ground; Forge's LivingJumpEvent may change the motion. */
    public void jumpFromGround() {
        if (!m_20096_() || m_5803_()) return;
        Vec3 m = m_20184_();
        if (m_20142_()) m = m.m_82549_(m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(0.2));
        setDeltaMovement(new Vec3(m.f_82479_, 0.42, m.f_82481_));
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) { // drop
        ItemEntity e = spawnAtLocation(stack, getEyeHeight() - 0.3f);
        if (e != null) e.setDeltaMovement(m_20154_().m_82490_(0.3));
        return e;
    }
    @Override public void m_8119_() {
        super.m_8119_();
        if (m_5803_()) sleepTicks++;
    }
}
