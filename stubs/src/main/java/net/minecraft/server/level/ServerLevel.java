// Stand-in for Minecraft's ServerLevel: a level on the server; it ticks its entities and reports what players would see and hear.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Map<BlockPos, String> biomes = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension, false); this.server = server; }
    @Override public MinecraftServer m_7654_() { return server; }
    @Override public List<ServerPlayer> m_6907_() { return entities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList(); }
    public Iterable<Entity> m_8583_() { return entityList(); } // getAllEntities
    public void m_8834_(ServerPlayer player) { player.setLevel(this); if (!entities.contains(player)) entities.add(player); } // addNewPlayer
    public String name() { return m_46472_().m_135782_().m_135815_(); }
    @Override public void event(String line) { server.log((m_46472_() == Level.f_46428_ ? "" : "(" + name() + ") ") + line); }

    public void tick() {
        gameTime++;
        if (m_46469_().m_46207_(GameRules.f_46140_)) dayTime++;
        for (Entity e : entityList()) if (!(e instanceof Player) && !e.m_213877_()) e.m_8119_();
    }
    @Override protected void onBlockChanged(BlockPos p, BlockState old, BlockState now) { event("[block] " + p + " " + old + " -> " + now); }
    @Override protected void onEntityAdded(Entity e) { if (!(e instanceof Player)) event("[spawn] " + e); }
    @Override protected void onEntityRemoved(Entity e) { if (!(e instanceof Player)) event("[removed] " + e); }
    /** sendParticles: shown to the players within 32 blocks; returns how many saw them. */
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int seen = (int) m_6907_().stream().filter(p -> p.m_20182_().m_82554_(new net.minecraft.world.phys.Vec3(x, y, z)) < 32).count();
        event(String.format(Locale.ROOT, "[particles] %s x%d at %.1f %.1f %.1f", type instanceof net.minecraft.core.particles.ParticleType<?> t ? t : type, count, x, y, z));
        return seen;
    }
    @Override public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        event(String.format(Locale.ROOT, "[sound] %s at %s (%s, volume %.2f, pitch %.2f)", sound, pos, source.name().toLowerCase(Locale.ROOT), volume, pitch));
    }
    /** The fillbiome command's work: sets the biome of each 4x4x4 cell in the box; returns the number of cells. */
    public int fillBiome(BlockPos a, BlockPos b, String biome) {
        int n = 0;
        for (BlockPos cell : BlockPos.m_121940_(new BlockPos(a.m_123341_() >> 2, a.m_123342_() >> 2, a.m_123343_() >> 2), new BlockPos(b.m_123341_() >> 2, b.m_123342_() >> 2, b.m_123343_() >> 2)))
            if (!biome.equals(biomes.put(cell, biome))) n++;
        event("[biome] " + a + " to " + b + " is now " + biome);
        return n;
    }
}
