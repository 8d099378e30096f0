// Stand-in for Minecraft's ParticleTypes: the particle types the mod uses.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleTypes {
    public static final SimpleParticleType f_123745_ = s("soul_fire_flame"), f_123746_ = s("ash"), f_123762_ = s("smoke"),
        f_123783_ = s("soul"), f_123784_ = s("crimson_spore"), f_123785_ = s("warped_spore"), f_123789_ = s("reverse_portal"),
        f_123790_ = s("white_ash"), f_123796_ = s("campfire_cosy_smoke"), f_123809_ = s("enchant"), f_123810_ = s("end_rod"),
        f_235898_ = s("sculk_soul");
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<>(false)); // BLOCK

    private static SimpleParticleType s(String name) { return register(name, new SimpleParticleType(false)); }
    private static <T extends ParticleType<?>> T register(String name, T type) { ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation(name), type); return type; }
}
