// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment, item use, hurting, dying and walking physics.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean dead;
    private int hurtCooldown, deathTime, swingTime, useRemaining;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    public float f_20885_; // yHeadRot
    public float yBodyRot;
    public boolean f_20911_; // swinging

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.getSupplier(type).create();
        health = m_21233_();
    }
    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_);
    }

    @Override protected void m_8097_() { } // defineSynchedData
    public AttributeInstance m_21051_(Attribute a) { return attributes.get(a); } // getAttribute
    public double getAttributeValue(Attribute a) { return attributes.containsKey(a) ? attributes.get(a).getValue() : a.defaultValue(); }
    public float m_21223_() { return health; } // getHealth
    public void setHealth(float h) { health = Math.max(0, Math.min(m_21233_(), h)); }
    public float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); } // getMaxHealth
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }
    @Override protected float viewYRot() { return f_20885_; }
    @Override public void m_7678_(double x, double y, double z, float yaw, float pitch) { super.m_7678_(x, y, z, yaw, pitch); f_20885_ = yBodyRot = yaw; }
    public void m_5618_(float yaw) { yBodyRot = yaw; } // setYBodyRot

    public boolean m_7292_(MobEffectInstance e) { effects.put(e.getEffect(), e); onEffectAdded(e); return true; } // addEffect
    protected void onEffectAdded(MobEffectInstance e) { }
    public boolean m_21023_(MobEffect e) { return effects.containsKey(e); } // hasEffect
    public MobEffectInstance m_21124_(MobEffect e) { return effects.get(e); } // getEffect

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); } // getItemBySlot
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); } // setItemSlot
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); } // getMainHandItem
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); } // getOffhandItem
    public ItemStack getItemInHand(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); } // setItemInHand
    public int armorValue() { int a = 0; for (EquipmentSlot s : EquipmentSlot.values()) if (s.armor && !m_6844_(s).m_41619_()) a += m_6844_(s).m_41720_().defense; return a; }

    public void m_6672_(InteractionHand hand) { // startUsingItem
        ItemStack stack = getItemInHand(hand);
        if (stack.m_41619_() || stack.m_41720_().useDuration == 0 || m_6117_()) return;
        useItem = stack; usedHand = hand; useRemaining = stack.m_41720_().useDuration;
    }
    public boolean m_6117_() { return !useItem.m_41619_(); } // isUsingItem
    public ItemStack m_21211_() { return useItem; } // getUseItem
    public int m_21252_() { return m_6117_() ? useItem.m_41720_().useDuration - useRemaining : 0; } // getTicksUsingItem
    public void m_5810_() { useItem = ItemStack.f_41583_; useRemaining = 0; } // stopUsingItem
    public boolean m_21254_() { return m_6117_() && useItem.m_41720_() instanceof ShieldItem && m_21252_() >= 5; } // isBlocking
    public void m_6674_(InteractionHand hand) { f_20911_ = true; swingTime = 0; } // swing

    /** hasLineOfSight: a ray from eye to eye that no colliding block stops, within 128 blocks. */
    public boolean m_142582_(Entity e) {
        if (e.m_9236_() != m_9236_() || e.m_146892_().m_82557_(m_146892_()) > 128 * 128) return false;
        return m_9236_().m_45547_(new net.minecraft.world.level.ClipContext(m_146892_(), e.m_146892_(), net.minecraft.world.level.ClipContext.Block.COLLIDER,
            net.minecraft.world.level.ClipContext.Fluid.NONE, this)).m_6662_() == net.minecraft.world.phys.HitResult.Type.MISS;
    }
    public boolean isInvulnerableTo(DamageSource source) { return false; }
    @Override public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (m_9236_().f_46443_ || !m_6084_() || isInvulnerableTo(source) || hurtCooldown > 0) return false;
        amount *= 1 - Math.min(20, armorValue()) / 25f;
        if (m_21254_() && source.getDirectEntity() != null) amount = 0;
        health = Math.max(0, health - amount);
        hurtCooldown = 10;
        Entity by = source.getDirectEntity();
        if (by != null && amount > 0) {
            Vec3 push = m_20182_().m_82546_(by.m_20182_()).m_82542_(1, 0, 1).m_82541_().m_82490_(0.4 * (1 - getAttributeValue(Attributes.f_22278_)));
            m_20334_(m_20184_().f_82479_ / 2 + push.f_82479_, m_20096_() ? Math.min(0.4, m_20184_().f_82480_ / 2 + push.m_82553_()) : m_20184_().f_82480_, m_20184_().f_82481_ / 2 + push.f_82481_);
        }
        m_9236_().event(String.format(java.util.Locale.ROOT, "[hurt] %s took %.1f from %s (health %.1f)", this, amount,
            source.m_7639_() == null ? source.type() : source.m_7639_().getName(), health));
        m_9236_().m_5594_(null, m_20183_(), m_7975_(source), SoundSource.HOSTILE, 1, 1);
        if (health <= 0) m_6667_(source);
        return true;
    }
    protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.GENERIC_HURT; } // getHurtSound
    protected SoundEvent m_5592_() { return SoundEvents.GENERIC_DEATH; } // getDeathSound
    public void m_6667_(DamageSource source) { // die
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) { if (!dead) health = 1; return; }
        dead = true;
        m_9236_().event("[death] " + this);
        m_9236_().m_5594_(null, m_20183_(), m_5592_(), SoundSource.HOSTILE, 1, 1);
        if (!m_9236_().f_46443_) dropEquipment();
    }
    protected void dropEquipment() { }

    @Override public void m_8119_() {
        super.m_8119_();
        if (f_20911_ && ++swingTime >= 6) { f_20911_ = false; swingTime = 0; }
        if (m_9236_().f_46443_) return;
        if (hurtCooldown > 0) hurtCooldown--;
        effects.values().removeIf(e -> !e.tick());
        if (m_6117_()) { if (getItemInHand(usedHand) != useItem) m_5810_(); else if (--useRemaining <= 0) m_5810_(); }
        if (dead && ++deathTime >= 20 && !(this instanceof net.minecraft.world.entity.player.Player)) { m_146870_(); return; }
        if (!dead) aiStep();
        yBodyRot = m_146908_();
        travel(dead ? Vec3.ZERO : wantedMotion());
    }
    protected void aiStep() { }
    protected Vec3 wantedMotion() { return Vec3.ZERO; }

    /** One tick of walking physics: accelerate toward the wanted velocity, move, then gravity and friction. */
    protected void travel(Vec3 wanted) {
        if (noPhysics) { move(m_20184_()); return; }
        Vec3 m = m_20184_();
        double grip = m_20096_() ? 0.546 : 0.91, accel = m_20096_() ? 1 - grip : 0.1;
        m = m.m_82520_(wanted.f_82479_ * accel, 0, wanted.f_82481_ * accel);
        move(m);
        m = m_20184_();
        double vy = m.f_82480_;
        if (m_21023_(MobEffects.f_19620_)) vy += (0.05 * (m_21124_(MobEffects.f_19620_).getAmplifier() + 1) - vy) * 0.2;
        else vy = (vy - (vy < 0 && m_21023_(MobEffects.f_19591_) ? 0.01 : 0.08)) * 0.98;
        if (m_21023_(MobEffects.f_19591_)) f_19789_ = 0;
        setDeltaMovement(new Vec3(m.f_82479_ * grip, vy, m.f_82481_ * grip));
    }

    @Override protected void m_7380_(CompoundTag tag) {
        tag.putFloat("Health", health);
        ListTag items = new ListTag();
        for (EquipmentSlot s : EquipmentSlot.values()) items.add(saveItem(m_6844_(s)));
        tag.m_128365_("Equipment", items);
    }
    @Override protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) health = tag.getFloat("Health");
        ListTag items = tag.getList("Equipment");
        for (int i = 0; i < items.size(); i++) m_8061_(EquipmentSlot.values()[i], loadItem(items.getCompound(i)));
    }
    public static CompoundTag saveItem(ItemStack stack) {
        CompoundTag t = new CompoundTag();
        if (stack.m_41619_()) return t;
        t.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())));
        t.m_128405_("Count", stack.getCount());
        if (stack.getTag() != null) t.m_128365_("tag", stack.getTag().m_6426_());
        return t;
    }
    public static ItemStack loadItem(CompoundTag t) {
        if (!t.m_128441_("id")) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(t.m_128461_("id"))), t.m_128451_("Count"));
        if (t.m_128441_("tag")) t.m_128469_("tag").getAllKeys().forEach(k -> stack.m_41784_().m_128365_(k, t.m_128469_("tag").get(k).m_6426_()));
        return stack;
    }
    @Override public void copyForClient(Entity server) {
        super.copyForClient(server);
        LivingEntity s = (LivingEntity) server;
        f_20885_ = s.f_20885_; yBodyRot = s.yBodyRot; f_20911_ = s.f_20911_; health = s.health;
        equipment.clear(); equipment.putAll(s.equipment); useItem = s.useItem; useRemaining = s.useRemaining;
    }
}
