// Stand-in for Minecraft's Mob: goals, navigation, look control, target, melee hits, equipment drop chances and despawning.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    protected int f_21364_; // xpReward
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean persistent;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) m_8099_();
    }
    /** createMobAttributes */
    public static AttributeSupplier.Builder m_21552_() { return createLivingAttributes().m_22268_(Attributes.f_22277_, 16); }
    protected void m_8099_() { } // registerGoals
    public PathNavigation m_21573_() { return navigation; } // getNavigation
    public LookControl m_21563_() { return lookControl; } // getLookControl
    public LivingEntity m_5448_() { return target; } // getTarget
    public void m_6710_(LivingEntity t) { target = t; } // setTarget
    public void m_21530_() { persistent = true; } // setPersistenceRequired
    public boolean m_6785_(double distanceSqr) { return true; } // removeWhenFarAway
    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); } // setDropChance

    /** doHurtTarget: attack damage plus the held item's bonus. */
    public boolean m_7327_(Entity t) {
        float damage = (float) getAttributeValue(Attributes.f_22281_) + (m_21205_().m_41619_() ? 0 : m_21205_().m_41720_().attackBonus);
        return t.m_6469_(DamageSource.mob(this), damage);
    }

    @Override protected void aiStep() {
        if (f_19797_ % 20 == 0 && !persistent) {
            Player near = m_9236_().m_5788_(m_20185_(), m_20186_(), m_20189_(), -1, p -> true);
            double d = near == null ? Double.MAX_VALUE : m_20280_(near);
            if (d > 128 * 128 && m_6785_(d)) { m_146870_(); return; }
        }
        f_21345_.tick();
        lookControl.tick();
    }
    @Override protected Vec3 wantedMotion() { return m_213877_() ? Vec3.ZERO : navigation.tick(); }
    @Override protected void dropEquipment() {
        for (EquipmentSlot slot : EquipmentSlot.values())
            if (!m_6844_(slot).m_41619_() && f_19796_.m_188501_() < dropChances.getOrDefault(slot, 0.085f)) spawnAtLocation(m_6844_(slot), 0);
    }
    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistent);
        CompoundTag chances = new CompoundTag();
        dropChances.forEach((s, c) -> chances.putFloat(s.name(), c));
        tag.m_128365_("DropChances", chances);
    }
    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistent = tag.m_128471_("PersistenceRequired");
        CompoundTag chances = tag.m_128469_("DropChances");
        chances.getAllKeys().forEach(k -> dropChances.put(EquipmentSlot.valueOf(k), chances.getFloat(k)));
    }
}
