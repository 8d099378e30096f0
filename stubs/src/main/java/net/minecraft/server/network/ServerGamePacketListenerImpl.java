// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's side of the game connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final Connection f_9742_; // connection
    public ServerPlayer player;

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        f_9742_ = connection; this.player = player; player.f_8906_ = this;
    }
    public void m_9829_(Packet<?> packet) { f_9742_.send(packet); } // send
}
