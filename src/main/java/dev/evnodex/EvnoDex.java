/*
 * The mod entry point, which registers four entity types, their spawn eggs and a blood particle
 * under the cry_0 namespace. The constructor attaches the deferred registers to the mod bus,
 * supplies attributes for every entity type, and adds all four eggs to one creative tab. It then
 * sets up the network channel, loads dialogue and registers Director for game events. CRY uses
 * CryEntity, while ECHO, IMPOSTOR and SURVIVOR all construct DoubleEntity and differ in category
 * or name.
 */
package dev.evnodex;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(EvnoDex.ID)
public final class EvnoDex {
    /**
     * This namespace is shared by the registers, the network channel name and the dialogue
     * resource path.
     */
    public static final String ID = "cry_0";
    private static final DeferredRegister<EntityType<?>> ENTITIES =
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ID);
    private static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(ForgeRegistries.ITEMS, ID);
    private static final DeferredRegister<ParticleType<?>> PARTICLES =
        DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, ID);

    public static final RegistryObject<SimpleParticleType> BLOOD = PARTICLES.register("blood",
        () -> new SimpleParticleType(true));

    /**
     * CRY passes 0.65 and 2.25 to m_20699_, where the DoubleEntity types pass 0.6 and 1.8.
     */
    public static final RegistryObject<EntityType<CryEntity>> CRY = ENTITIES.register("cry",
        () -> EntityType.Builder.m_20704_(CryEntity::new, MobCategory.MONSTER).m_20699_(0.65F, 2.25F)
            .m_20702_(80).m_20717_(2).m_20719_()
            .m_20712_(new ResourceLocation(ID, "cry").toString()));
    public static final RegistryObject<Item> CRY_EGG = ITEMS.register("cry_spawn_egg",
        () -> new ForgeSpawnEggItem(CRY, 0x100F16, 0xA92D3B, new Item.Properties()));
    public static final RegistryObject<EntityType<DoubleEntity>> ECHO = ENTITIES.register("echo",
        () -> EntityType.Builder.m_20704_(DoubleEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 1.8F)
            .m_20702_(64).m_20712_(new ResourceLocation(ID, "echo").toString()));
    public static final RegistryObject<EntityType<DoubleEntity>> IMPOSTOR = ENTITIES.register("impostor",
        () -> EntityType.Builder.m_20704_(DoubleEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F)
            .m_20702_(64).m_20712_(new ResourceLocation(ID, "impostor").toString()));
    public static final RegistryObject<Item> ECHO_EGG = ITEMS.register("echo_spawn_egg",
        () -> new ForgeSpawnEggItem(ECHO, 0x777777, 0xCACACA, new Item.Properties()));
    public static final RegistryObject<Item> IMPOSTOR_EGG = ITEMS.register("impostor_spawn_egg",
        () -> new ForgeSpawnEggItem(IMPOSTOR, 0x251B20, 0xB32731, new Item.Properties()));

    /**
     * The registers are attached here, before registration runs. The egg and attribute listeners
     * call get() only later, once the entries exist.
     */
    public EvnoDex() {
        var bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus); ITEMS.register(bus); PARTICLES.register(bus);
        bus.addListener(this::attributes);
        bus.addListener((BuildCreativeModeTabContentsEvent event) -> {
            if (event.getTabKey() == CreativeModeTabs.f_256731_) {
                event.m_246326_(CRY_EGG.get()); event.m_246326_(ECHO_EGG.get()); event.m_246326_(IMPOSTOR_EGG.get());
                event.m_246326_(SURVIVOR_EGG.get());
            }
        });
        // Dialogue.load throws IllegalStateException on a missing or invalid resource, which stops
        // construction before Director is registered.
        CryNetwork.init(); Dialogue.load(); MinecraftForge.EVENT_BUS.register(new Director());
    }

    /**
     * Every type needs an attribute entry, and the three DoubleEntity types all take
     * DoubleEntity.attributes().
     */
    private void attributes(EntityAttributeCreationEvent event) {
        event.put(SURVIVOR.get(), DoubleEntity.attributes().m_22265_());
        event.put(CRY.get(), CryEntity.attributes().m_22265_());
        event.put(ECHO.get(), DoubleEntity.attributes().m_22265_());
        event.put(IMPOSTOR.get(), DoubleEntity.attributes().m_22265_());
    }

    /**
     * This is declared after the constructor but is still a static field. It is therefore
     * initialised at class load, before the constructor and listeners use it.
     */
    public static final RegistryObject<EntityType<DoubleEntity>> SURVIVOR = ENTITIES.register("survivor",
        () -> EntityType.Builder.m_20704_(DoubleEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F)
            .m_20702_(64).m_20712_(new ResourceLocation(ID, "survivor").toString()));
    public static final RegistryObject<Item> SURVIVOR_EGG = ITEMS.register("survivor_spawn_egg",
        () -> new ForgeSpawnEggItem(SURVIVOR, 0x44402E, 0xA5A8A1, new Item.Properties()));
}
