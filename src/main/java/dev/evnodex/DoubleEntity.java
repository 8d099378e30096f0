/*
 * Defines a pathfinding mob that copies a player's name and skin texture into synced data and
 * stalks one bound player. It gets its player in one of two ways: spawn() sets the observer,
 * countdown and copied look before the entity is added, or an unbound entity adopts a player it
 * finds within 48 blocks. Each update counts down an optional lifetime. It then either hands the
 * player to DoubleMind as target or creeps toward a spot behind them. The copied look, observer,
 * countdown, age and equipped flag are written to saved tags and read back.
 */
package dev.evnodex;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Collection;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class DoubleEntity extends PathfinderMob {
    /**
     * Synced keys for the copied look. An empty PROFILE makes skinId() fall back to this entity's
     * own UUID.
     */
    private static final EntityDataAccessor<Optional<UUID>> PROFILE = SynchedEntityData.m_135353_(DoubleEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<String> NAME = SynchedEntityData.m_135353_(DoubleEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(DoubleEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<String> SIGNATURE = SynchedEntityData.m_135353_(DoubleEntity.class, EntityDataSerializers.f_135030_);
    /**
     * UUID of the bound player. It stays null until spawn() or the first search sets it, and
     * belongsTo() compares against it.
     */
    private UUID observer;
    /**
     * Lifetime countdown in updates. The default -1, like any value not above zero, means no
     * limit, so only spawn() with a positive ticks makes the entity expire.
     */
    private int remaining = -1;
    /**
     * Counts updates spent with a usable target and gates the switch to attacking: over 120 for
     * IMPOSTOR, over 300 for SURVIVOR.
     */
    private int age;
    /**
     * Set once equipSurvivor() has rolled its gear. Because it is saved, a reloaded survivor is
     * not armed again.
     */
    private boolean equipped;

    public DoubleEntity(EntityType<? extends DoubleEntity> type, Level world) {
        super(type, world);
        m_21530_();
    }

    public static AttributeSupplier.Builder attributes() {
        return m_21552_().m_22268_(Attributes.f_22276_, 24).m_22268_(Attributes.f_22279_, 0.28).m_22268_(Attributes.f_22281_, 4).m_22268_(Attributes.f_22277_, 48);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // With no profile, skinId() uses the entity's own UUID. The empty texture means
        // skinProfile() adds no textures property.
        f_19804_.m_135372_(PROFILE, Optional.empty());
        f_19804_.m_135372_(NAME, "Player");
        f_19804_.m_135372_(TEXTURE, "");
        f_19804_.m_135372_(SIGNATURE, "");
    }

    @Override
    protected void m_8099_() {
        // DoubleMind, at priority 1, only acts while the entity holds a live target.
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new DoubleMind(this));
    }

    /**
     * Copies the source's UUID and profile name, then clears texture and signature so a source
     * without a textures property leaves no stale skin. Only the first textures property is taken,
     * and a value or signature of 16,000 characters or more is dropped, leaving that key empty.
     */
    public void copyAppearance(ServerPlayer source) {
        f_19804_.m_135381_(PROFILE, Optional.of(source.m_20148_()));
        f_19804_.m_135381_(NAME, source.m_36316_().getName());
        f_19804_.m_135381_(TEXTURE, "");
        f_19804_.m_135381_(SIGNATURE, "");
        Collection<Property> properties = source.m_36316_().getProperties().get("textures");
        if (!properties.isEmpty()) {
            Property texture = properties.iterator().next();
            if (texture.getValue().length() < 16_000) f_19804_.m_135381_(TEXTURE, texture.getValue());
            if (texture.hasSignature() && texture.getSignature().length() < 16_000) f_19804_.m_135381_(SIGNATURE, texture.getSignature());
        }
    }

    public UUID skinId() {
        // A spawned copy returns the copied player's UUID; an entity whose profile was never set
        // returns its own UUID.
        return f_19804_.m_135370_(PROFILE).orElse(m_20148_());
    }

    /**
     * Builds a new profile from the synced keys on each call. The textures property is added only
     * when a texture is stored, and it is signed only when a signature is stored too.
     */
    public GameProfile skinProfile() {
        GameProfile profile = new GameProfile(skinId(), f_19804_.m_135370_(NAME));
        if (!f_19804_.m_135370_(TEXTURE).isEmpty()) {
            String signature = f_19804_.m_135370_(SIGNATURE);
            profile.getProperties().put("textures", signature.isEmpty() ? new Property("textures", f_19804_.m_135370_(TEXTURE)) : new Property("textures", f_19804_.m_135370_(TEXTURE), signature));
        }
        return profile;
    }

    /**
     * player must not be null, since equals is called on it; the result is false while no observer
     * is bound.
     */
    public boolean belongsTo(UUID player) {
        return player.equals(observer);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        equipSurvivor();
        // The pre-decrement removes the entity on the update where remaining reaches zero. For
        // example, ticks 3 counts 2, 1, 0 and removes it on the third update. Values of zero or
        // below never count.
        if (remaining > 0 && --remaining == 0) {
            m_146870_();
            return;
        }
        // The bound player is looked up by UUID in this level; if they are not found here, target
        // is null and the give-up branch below runs.
        Player target = observer == null ? null : m_9236_().m_46003_(observer);
        // An unbound entity adopts a server player within 48 blocks that passes the filter, and
        // copies that player's look too.
        if (observer == null) {
            Player found = m_9236_().m_5788_(m_20185_(), m_20186_(), m_20189_(), 48, player -> player instanceof ServerPlayer candidate && candidate.m_6084_() && !candidate.m_5833_());
            if (found instanceof ServerPlayer player) {
                observer = player.m_20148_();
                copyAppearance(player);
                target = player;
            }
        }
        // Without a usable target it clears its target and stops moving. A timed copy is removed
        // at once, while an untimed one waits for its player.
        if (target == null || !target.m_6084_() || target.m_5833_()) {
            m_6710_(null);
            m_21573_().m_26573_();
            if (remaining > 0) m_146870_();
            return;
        }
        age++;
        // An IMPOSTOR turns on its player from its 121st update with a target, and a SURVIVOR from
        // its 301st. ECHO never enters this branch.
        if ((m_6095_() == EvnoDex.IMPOSTOR.get() && age > 120) || (m_6095_() == EvnoDex.SURVIVOR.get() && age > 300)) {
            // A player for whom m_7500_ is true is targeted only when Director.manual allows it;
            // otherwise control falls through to stalking.
            if (!target.m_7500_() || Director.manual(target)) {
                m_6710_(target);
                return;
            }
        }
        // Clearing the target keeps DoubleMind idle while this branch only watches and creeps.
        m_6710_(null);
        m_21563_().m_24960_(target, 35, 35);
        m_20260_(target.m_6047_());
        // Movement is rechosen on every 12th update, not on each one.
        if (f_19797_ % 12 == 0) {
            // the player is looking almost straight at this entity and can see it
            boolean watched = target.m_20154_().m_82526_(m_146892_().m_82546_(target.m_146892_()).m_82541_()) > 0.94 && target.m_142582_(this);
            // It approaches only while farther than 5 blocks (squared 25) and unobserved.
            // Otherwise it stands still.
            if (m_20280_(target) > 25 && !watched) {
                // a point four blocks behind the player's view direction
                Vec3 choke = target.m_20182_().m_82546_(target.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(4));
                // The speed factor 0.8 makes this creep slower than DoubleMind's chase factors of
                // 1.1 and above.
                m_21573_().m_26519_(choke.f_82479_, choke.f_82480_, choke.f_82481_, 0.8);
            } else {
                m_21573_().m_26573_();
            }
            if (target.f_20911_) m_6674_(InteractionHand.MAIN_HAND);
        }
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // skinId() is stored, so an unset profile saves the entity's own UUID and reloads as an
        // explicit profile.
        tag.m_128362_("SkinId", skinId());
        tag.m_128359_("SkinName", f_19804_.m_135370_(NAME));
        tag.m_128359_("SkinTexture", f_19804_.m_135370_(TEXTURE));
        tag.m_128359_("SkinSignature", f_19804_.m_135370_(SIGNATURE));
        // Observer is written only when bound; loading reads its absence back as null.
        if (observer != null) tag.m_128362_("Observer", observer);
        tag.m_128405_("Remaining", remaining);
        tag.m_128405_("DoubleAge", age);
        tag.m_128379_("Equipped", equipped);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("SkinId")) f_19804_.m_135381_(PROFILE, Optional.of(tag.m_128342_("SkinId")));
        f_19804_.m_135381_(NAME, tag.m_128461_("SkinName"));
        f_19804_.m_135381_(TEXTURE, tag.m_128461_("SkinTexture"));
        f_19804_.m_135381_(SIGNATURE, tag.m_128461_("SkinSignature"));
        observer = tag.m_128403_("Observer") ? tag.m_128342_("Observer") : null;
        // A missing Remaining key restores -1, the no-limit value.
        remaining = tag.m_128441_("Remaining") ? tag.m_128451_("Remaining") : -1;
        age = tag.m_128451_("DoubleAge");
        equipped = tag.m_128471_("Equipped");
    }

    public static boolean spawn(ServerPlayer viewer, ServerPlayer source, boolean hostile, int ticks) {
        // hostile picks IMPOSTOR, otherwise ECHO; SURVIVOR is reachable only through the other
        // overload.
        return spawn(viewer, source, hostile ? EvnoDex.IMPOSTOR.get() : EvnoDex.ECHO.get(), ticks);
    }

    /**
     * Tries up to 20 random directions at distance 9 from the viewer. For each, it checks heights
     * from 3 above to 3 below the viewer, top first, for a spot with a solid block beneath. The
     * entity is added at the first spot where it fits; if none fits, the viewer gets a chat
     * message and false is returned.
     */
    public static boolean spawn(ServerPlayer viewer, ServerPlayer source, EntityType<DoubleEntity> type, int ticks) {
        ServerLevel level = viewer.m_284548_();
        for (int i = 0; i < 20; i++) {
            // Example: a random value of 0.25 gives an angle of π/2, so the column lies 9 blocks
            // along +z from the viewer.
            double angle = viewer.m_217043_().m_188500_() * Math.PI * 2;
            BlockPos base = BlockPos.m_274561_(viewer.m_20185_() + Math.cos(angle) * 9, viewer.m_20186_(), viewer.m_20189_() + Math.sin(angle) * 9);
            if (!level.m_46805_(base) || !level.m_6857_().m_61937_(base)) continue;
            for (int y = 3; y >= -3; y--) {
                BlockPos at = base.m_6630_(y);
                if (!level.m_8055_(at.m_7495_()).m_60804_(level, at.m_7495_())) continue;
                DoubleEntity entity = type.m_20615_(level);
                // A null from the factory ends the whole search with false and no message.
                if (entity == null) return false;
                entity.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, viewer.m_146908_(), 0);
                // A spot that fails these checks moves on to the next height in the same column,
                // not to the next direction.
                if (!level.m_45786_(entity) || level.m_46855_(entity.m_20191_())) continue;
                // Observer and countdown are set before it is added, so the first update already uses
                // them.
                entity.observer = viewer.m_20148_();
                entity.remaining = ticks;
                entity.copyAppearance(source);
                // Arming here means a SURVIVOR already has gear when added; the flag then makes
                // the call in the update loop do nothing.
                entity.equipSurvivor();
                return level.m_7967_(entity);
            }
        }
        viewer.m_213846_(Component.m_237113_("[CRY_0] Не найдено свободное место для двойника."));
        return false;
    }

    public void equipSurvivor() {
        // Runs at most once per entity, and only for the SURVIVOR type.
        if (equipped || m_6095_() != EvnoDex.SURVIVOR.get()) return;
        equipped = true;
        Item[][] armor = {
                {Items.f_42463_, Items.f_42467_, Items.f_42471_},
                {Items.f_42462_, Items.f_42466_, Items.f_42470_},
                {Items.f_42408_, Items.f_42465_, Items.f_42469_},
                {Items.f_42407_, Items.f_42464_, Items.f_42468_}
        };
        EquipmentSlot[] slots = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};
        for (int i = 0; i < slots.length; i++) {
            // The chest slot (index 2) is always filled. Feet, legs and head each get a piece on a
            // coin flip, picked from three choices in that row; for example, a true flip and a
            // roll of 1 for feet puts armor[0][1] on.
            if (i == 2 || f_19796_.m_188499_()) m_8061_(slots[i], new ItemStack(armor[i][f_19796_.m_188503_(3)]));
            m_21409_(slots[i], 0);
        }
        Item[] tools = {Items.f_42385_, Items.f_42428_, Items.f_42384_, Items.f_42383_};
        // The main hand always gets one of the four tools, chosen at random.
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(tools[f_19796_.m_188503_(tools.length)]));
        m_21409_(EquipmentSlot.MAINHAND, 0);
    }
}
