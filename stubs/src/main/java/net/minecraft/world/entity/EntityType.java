// Stand-in for Minecraft's EntityType: creates entities of a kind and knows their size.
package net.minecraft.world.entity;

import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
    public static final EntityType<LightningBolt> f_20465_ = vanilla("lightning_bolt", Builder.m_20704_(LightningBolt::new, MobCategory.MISC).m_20699_(0, 0)); // LIGHTNING_BOLT
    public static final EntityType<ItemEntity> ITEM = vanilla("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(.25f, .25f));
    public static final EntityType<Arrow> ARROW = vanilla("arrow", Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20699_(.5f, .5f));
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK = vanilla("falling_block", Builder.m_20704_(FallingBlockEntity::new, MobCategory.MISC).m_20699_(.98f, .98f));
    public static final EntityType<Player> PLAYER = vanilla("player", Builder.<Player>m_20704_(null, MobCategory.MISC).m_20699_(.6f, 1.8f));
    public static final EntityType<Cow> COW = vanilla("cow", Builder.m_20704_(Cow::new, MobCategory.CREATURE).m_20699_(.9f, 1.4f));
    static {
        DefaultAttributes.SUPPLIERS.put(PLAYER, LivingEntity.createLivingAttributes().m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, 1).m_22265_());
        DefaultAttributes.SUPPLIERS.put(COW, Mob.m_21552_().m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_, 10).m_22265_());
    }
    private final EntityFactory<T> factory;
    public final MobCategory category;
    public final float width, height;
    private final String name;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String name) {
        this.factory = factory; this.category = category; this.width = width; this.height = height; this.name = name;
    }
    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> b) {
        EntityType<T> type = b.m_20712_(name);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(name), type);
        return type;
    }
    /** create: a new entity of this type in the level, not yet added to it. */
    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }
    public ResourceLocation getKey() { return ForgeRegistries.ENTITY_TYPES.getKey(this); }
    public String getDescription() { ResourceLocation key = getKey(); return key == null ? name : Language.name(key, "entity"); }
    @Override public String toString() { return String.valueOf(getKey() == null ? name : getKey()); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = .6f, height = 1.8f;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); } // of
        public Builder<T> m_20699_(float w, float h) { width = w; height = h; return this; } // sized
        public Builder<T> m_20702_(int range) { return this; } // clientTrackingRange: every entity of a level reaches its clients here
        public Builder<T> m_20717_(int interval) { return this; } // updateInterval: clients copy entities every tick here
        public Builder<T> m_20719_() { return this; } // fireImmune: there is no fire here
        public EntityType<T> m_20712_(String name) { return new EntityType<>(factory, category, width, height, name); } // build
    }
}
