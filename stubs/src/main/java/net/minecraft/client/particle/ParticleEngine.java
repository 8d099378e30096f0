// Stand-in for Minecraft's ParticleEngine: providers and live particles.
package net.minecraft.client.particle;

import java.util.*;

import net.minecraft.core.particles.*;
import net.minecraft.resources.ResourceLocation;

public class ParticleEngine {
    public interface SpriteParticleRegistration<T extends ParticleOptions> { ParticleProvider<T> create(SpriteSet sprites); }
    private record Def(List<String> textures) { }
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        var id = net.minecraftforge.registries.ForgeRegistries.PARTICLE_TYPES.getKey(type);
        List<ResourceLocation> sprites = new ArrayList<>();
        try (var in = getClass().getClassLoader().getResourceAsStream("assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json")) {
            for (String t : new com.google.gson.Gson().fromJson(new java.io.InputStreamReader(in), Def.class).textures)
                sprites.add(new ResourceLocation(new ResourceLocation(t).m_135827_(), "textures/particle/" + new ResourceLocation(t).m_135815_() + ".png"));
        } catch (Exception e) { sprites.add(new ResourceLocation("missing")); }
        providers.put(type, registration.create(r -> sprites.get(r.m_188503_(sprites.size()))));
    }
    @SuppressWarnings("unchecked")
    public void add(ParticleOptions type, net.minecraft.client.multiplayer.ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        var provider = (ParticleProvider<ParticleOptions>) providers.get(type.getType());
        Particle p = provider == null || particles.size() > 9999 ? null : provider.m_6966_(type, level, x, y, z, xd, yd, zd);
        if (p != null) particles.add(p);
    }
    public void tick() { particles.forEach(Particle::m_5989_); particles.removeIf(p -> !p.m_107276_()); }
    public void clear() { particles.clear(); }
    public void draw(net.minecraft.client.renderer.MultiBufferSource.BufferSource out) { particles.forEach(p -> p.draw(out)); }
}
