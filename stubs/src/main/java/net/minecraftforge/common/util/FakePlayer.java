// Stand-in for Forge's FakePlayer: a server player with no client; it is invulnerable, never ticks, and drops what it is sent.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;

public class FakePlayer extends ServerPlayer {
    public FakePlayer(ServerLevel level, GameProfile profile) {
        super(level.m_7654_(), level, profile);
        f_8906_ = new ServerGamePacketListenerImpl(level.m_7654_(), new Connection(null), this);
    }
    @Override public boolean isInvulnerableTo(DamageSource source) { return true; }
    @Override public void m_8119_() { }
}
