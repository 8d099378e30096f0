// Stand-in for Minecraft's ClientLevel: mirrors a server level on the client.
package net.minecraft.client.multiplayer;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class ClientLevel extends net.minecraft.world.level.Level {
    public final ServerLevel server;
    private final Map<Entity, Entity> copies = new HashMap<>();

    public ClientLevel(ServerLevel server) { super(server.m_46472_(), true); this.server = server; }
    @Override public net.minecraft.world.level.block.state.BlockState m_8055_(BlockPos p) { return server.m_8055_(p); }
    @Override public List<? extends Player> m_6907_() { Player p = Minecraft.m_91087_().f_91074_; return p != null && p.m_9236_() == this ? List.of(p) : List.of(); }
    @Override public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { System.out.println("[client sound] " + sound + " at " + pos); }
    @Override public void m_6485_(net.minecraft.core.particles.ParticleOptions type, boolean force, double x, double y, double z, double dx, double dy, double dz) { // addParticle
        Minecraft.m_91087_().particles.add(type, this, x, y, z, dx, dy, dz);
    }
    /** Copies time and all entities but the joined player (same type, synched data) and ticks the copies. */
    public void tick(Entity self) {
        gameTime = server.m_46467_(); dayTime = server.m_46468_();
        for (Entity s : server.entityList()) {
            Entity c = copies.get(s);
            if (s == self || s.m_213877_()) continue;
            if (c == null && (c = s.m_6095_().m_20615_(this)) != null) { c.setUUID(s.m_20148_()); copies.put(s, c); m_7967_(c); }
            if (c != null && !c.m_213877_()) { c.copyForClient(s); c.m_8119_(); }
        }
        copies.entrySet().removeIf(e -> (e.getKey().m_213877_() || e.getKey().m_9236_() != server) && discard(e.getValue()));
    }
    private static boolean discard(Entity copy) { copy.m_146870_(); return true; }
}
