// Stand-in for Minecraft's ClientboundPlayerInfoUpdatePacket: tab-list entries added or changed, with its wire format.
package net.minecraft.network.protocol.game;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

public class ClientboundPlayerInfoUpdatePacket implements Packet<Object> {
    public enum Action { ADD_PLAYER, UPDATE_GAME_MODE, UPDATE_LISTED, UPDATE_LATENCY }
    /** profileId, profile, listed, latency, gameMode */
    public record Entry(UUID f_244142_, GameProfile f_243688_, boolean f_243700_, int latency, GameType gameMode) { }
    private final EnumSet<Action> actions;
    private final List<Entry> entries = new ArrayList<>();

    public ClientboundPlayerInfoUpdatePacket(EnumSet<Action> actions, Collection<ServerPlayer> players) {
        this.actions = actions;
        for (ServerPlayer p : players) entries.add(new Entry(p.m_20148_(), p.m_36316_(), true, 0, p.gameMode()));
    }
    public ClientboundPlayerInfoUpdatePacket(FriendlyByteBuf buf) {
        actions = EnumSet.noneOf(Action.class);
        int mask = buf.readUnsignedByte();
        for (Action a : Action.values()) if ((mask & 1 << a.ordinal()) != 0) actions.add(a);
        for (int n = buf.m_130242_(); n > 0; n--) {
            UUID id = buf.readUUID();
            GameProfile profile = new GameProfile(id, actions.contains(Action.ADD_PLAYER) ? buf.readUtf() : "");
            if (actions.contains(Action.ADD_PLAYER)) for (int k = buf.m_130242_(); k > 0; k--) {
                String name = buf.readUtf(), value = buf.readUtf();
                profile.getProperties().put(name, new Property(name, value, buf.readBoolean() ? buf.readUtf() : null));
            }
            GameType mode = actions.contains(Action.UPDATE_GAME_MODE) ? GameType.values()[buf.m_130242_()] : GameType.SURVIVAL;
            boolean listed = actions.contains(Action.UPDATE_LISTED) && buf.readBoolean();
            entries.add(new Entry(id, profile, listed, actions.contains(Action.UPDATE_LATENCY) ? buf.m_130242_() : 0, mode));
        }
    }
    /** write */
    public void m_5779_(FriendlyByteBuf buf) {
        int mask = 0;
        for (Action a : actions) mask |= 1 << a.ordinal();
        buf.writeByte(mask);
        buf.m_130130_(entries.size());
        for (Entry e : entries) {
            buf.writeUUID(e.f_244142_());
            if (actions.contains(Action.ADD_PLAYER)) {
                buf.writeUtf(e.f_243688_().getName());
                buf.m_130130_(e.f_243688_().getProperties().size());
                for (Property p : e.f_243688_().getProperties().values()) {
                    buf.writeUtf(p.getName()); buf.writeUtf(p.getValue()); buf.writeBoolean(p.hasSignature());
                    if (p.hasSignature()) buf.writeUtf(p.getSignature());
                }
            }
            if (actions.contains(Action.UPDATE_GAME_MODE)) buf.m_130130_(e.gameMode().ordinal());
            if (actions.contains(Action.UPDATE_LISTED)) buf.writeBoolean(e.f_243700_());
            if (actions.contains(Action.UPDATE_LATENCY)) buf.m_130130_(e.latency());
        }
    }
    public EnumSet<Action> actions() { return actions; }
    public List<Entry> m_246778_() { return entries; } // entries
    @Override public String toString() { return "[tab+] " + entries.stream().map(e -> e.f_243688_().getName()).toList(); }
}
