// Stand-in for Minecraft's ServerPlayer: a player on the server, with its connection and the messages it is sent.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_; // connection
    public final MinecraftServer f_8924_; // server

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        f_8924_ = server;
        m_7678_(0, level.spawnY(), 0, 0, 0);
    }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); } // serverLevel
    public boolean m_143403_(GameType mode) { // setGameMode
        if (mode == gameMode) return false;
        gameMode = mode;
        noPhysics = mode == GameType.SPECTATOR;
        m_213846_(Component.m_237113_("Your game mode has been updated to " + mode.name().toLowerCase()));
        return true;
    }
    @Override protected int permissionLevel() { return f_8924_.getOpLevel(m_20148_()); }
    @Override public void m_213846_(Component message) { if (f_8906_ != null) f_8906_.m_9829_(new ClientboundSystemChatPacket(message, false)); }
    /** displayClientMessage: in chat, or on the action bar. */
    public void m_5661_(Component message, boolean actionBar) { if (f_8906_ != null) f_8906_.m_9829_(new ClientboundSystemChatPacket(message, actionBar)); }
    @Override protected void onEffectAdded(MobEffectInstance e) { m_9236_().event("[effect] " + getName() + " got " + e); }
}
