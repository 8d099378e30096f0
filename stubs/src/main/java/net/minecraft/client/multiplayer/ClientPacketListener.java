// Stand-in for Minecraft's ClientPacketListener: channel messages, tab list.
package net.minecraft.client.multiplayer;

import java.util.*;

import net.minecraft.network.protocol.game.*;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();

    public PlayerInfo m_104949_(UUID id) { return players.get(id); } // getPlayerInfo
    public Collection<PlayerInfo> m_105142_() { return players.values(); } // getOnlinePlayers
    public void handle(Object packet) {
        if (packet instanceof ClientboundCustomPayloadPacket p) p.channel().handle(p.data());
        if (packet instanceof ClientboundPlayerInfoUpdatePacket p && p.actions().contains(ClientboundPlayerInfoUpdatePacket.Action.ADD_PLAYER))
            for (var e : p.m_246778_()) players.put(e.f_244142_(), new PlayerInfo(e.f_243688_(), false));
        if (packet instanceof ClientboundPlayerInfoRemovePacket p) p.profileIds().forEach(players::remove);
    }
}
