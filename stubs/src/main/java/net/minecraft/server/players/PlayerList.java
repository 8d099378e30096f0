// Stand-in for Minecraft's PlayerList: who is online; logging in and out, respawning and changing dimension.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.NetworkRegistry;

public class PlayerList {
    private static final EnumSet<ClientboundPlayerInfoUpdatePacket.Action> ADD = EnumSet.allOf(ClientboundPlayerInfoUpdatePacket.Action.class);
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();
    /** The saved data of each player that left, by UUID, for as long as the server runs. */
    private final Map<UUID, CompoundTag> saved = new HashMap<>();

    public PlayerList(MinecraftServer server) { this.server = server; }
    public List<ServerPlayer> m_11314_() { return players; } // getPlayers
    public ServerPlayer m_11259_(UUID id) { for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p; return null; } // getPlayer
    public ServerPlayer m_11255_(String name) { for (ServerPlayer p : players) if (p.getName().equalsIgnoreCase(name)) return p; return null; } // getPlayerByName
    public void broadcast(Packet<?> packet) { for (ServerPlayer p : players) p.f_8906_.m_9829_(packet); }

    /** A player joins over a fresh connection, with its data if it was here before; every line it is sent is printed with its name. */
    public ServerPlayer placeNewPlayer(String name, ServerLevel level) {
        ServerPlayer p = new ServerPlayer(server, level, new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name));
        if (saved.containsKey(p.m_20148_())) p.load(saved.get(p.m_20148_()));
        Connection connection = new Connection(new EmbeddedChannel());
        connection.setReceiver(packet -> server.log(name + " | " + packet));
        new ServerGamePacketListenerImpl(server, connection, p);
        List<String> refused = NetworkRegistry.refusedChannels();
        if (!refused.isEmpty()) { server.log(name + " was refused: channel versions do not match " + refused); connection.disconnect(); return null; }
        players.add(p);
        level.m_8834_(p);
        broadcast(new ClientboundPlayerInfoUpdatePacket(ADD, List.of(p)));
        List<ServerPlayer> others = players.stream().filter(o -> o != p).toList();
        if (!others.isEmpty()) p.f_8906_.m_9829_(new ClientboundPlayerInfoUpdatePacket(ADD, others));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        broadcastSystem(Component.m_237110_("multiplayer.player.joined", Component.m_237113_(name)).m_130940_(ChatFormatting.YELLOW));
        return p;
    }
    public void broadcastSystem(Component message) { for (ServerPlayer p : players) p.m_213846_(message); }
    public void remove(ServerPlayer p) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        saved.put(p.m_20148_(), p.saveWithoutId(new CompoundTag()));
        players.remove(p);
        p.m_284548_().removeEntity(p);
        broadcast(new ClientboundPlayerInfoRemovePacket(List.of(p.m_20148_())));
        broadcastSystem(Component.m_237110_("multiplayer.player.left", Component.m_237113_(p.getName())).m_130940_(ChatFormatting.YELLOW));
        p.f_8906_.f_9742_.disconnect();
    }
    /** A new player entity for the same profile at the spawn; Forge's Clone event carries data over. */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerLevel level = server.m_129783_();
        ServerPlayer p = new ServerPlayer(server, level, old.m_36316_());
        p.f_8906_ = old.f_8906_; p.f_8906_.player = p;
        p.m_143403_(old.gameMode());
        old.m_284548_().removeEntity(old);
        players.set(players.indexOf(old), p);
        level.m_8834_(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(p, old, true));
        return p;
    }
    public void changeDimension(ServerPlayer p, ServerLevel to) {
        ServerLevel from = p.m_284548_();
        if (from == to) return;
        from.removeEntity(p);
        to.m_8834_(p);
        p.m_6034_(p.m_20185_(), to.spawnY(), p.m_20189_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(p, from.m_46472_(), to.m_46472_()));
    }
}
