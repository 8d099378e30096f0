/*
 * Coordinates per-level shared events. A session records which player's UUID owns the event in a
 * level and when the next one may begin. A visual records a mode and its end time so that players
 * can be brought up to date later. Packets, chat and visuals go to the owner's level audience.
 * replaceCurrent and stopOwned remove a level's state, reset the affected players and resend the
 * real time to them.
 */
package dev.evnodex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;

public final class SharedEvents {
    private static final Map<ServerLevel, Session> SESSIONS = new HashMap<>();
    private static final Map<ServerLevel, Visual> VISUALS = new HashMap<>();

    private record Session(UUID owner, long next) {}

    private record Visual(int mode, long until) {}

    // All players in the owner's level, including the owner.
    public static List<ServerPlayer> audience(ServerPlayer owner) {
        List<ServerPlayer> players = new ArrayList<>(owner.m_284548_().m_6907_());
        // The owner is appended if its level's m_6907_ list did not contain it, so the owner
        // always receives what packet, chat and visual send.
        if (!players.contains(owner)) players.add(owner);
        return players;
    }

    public static void packet(ServerPlayer owner, Packet<?> packet) {
        for (ServerPlayer player : audience(owner)) player.f_8906_.m_9829_(packet);
    }

    public static void chat(ServerPlayer owner, Component message) {
        for (ServerPlayer player : audience(owner)) player.m_213846_(message);
    }

    public static boolean available(ServerPlayer owner) {
        Session session = SESSIONS.get(owner.m_284548_());
        // With no session, any owner may start. Otherwise starting waits until the level time
        // reaches next, so a session begun at 1000 with interval 600 allows a new one from 1600.
        return session == null || owner.m_9236_().m_46467_() >= session.next;
    }

    public static void begin(ServerPlayer owner, int interval) {
        // Overwrites any session already in the level, so only one owner per level is tracked.
        SESSIONS.put(owner.m_284548_(), new Session(owner.m_20148_(), owner.m_9236_().m_46467_() + interval));
    }

    public static void replaceCurrent(ServerPlayer incoming) {
        Session previous = SESSIONS.get(incoming.m_284548_());
        if (previous != null) {
            // The previous owner is looked up by UUID through m_6846_ first, then by scanning the
            // incoming player's level. If neither finds them, Director.clean is skipped.
            ServerPlayer previousPlayer = incoming.f_8924_.m_6846_().m_11259_(previous.owner);
            if (previousPlayer == null) {
                previousPlayer = incoming.m_284548_().m_6907_().stream()
                    .filter(other -> other.m_20148_().equals(previous.owner))
                    .findFirst()
                    .orElse(null);
            }
            if (previousPlayer != null) Director.clean(previousPlayer);
        }
        // Both maps are cleared for the level even when there was no previous session.
        SESSIONS.remove(incoming.m_284548_());
        VISUALS.remove(incoming.m_284548_());
        // Every player in the level, including the incoming one, goes through the cancel, restore
        // and removeEntities calls and is sent mode 0 with duration 0.
        for (ServerPlayer player : audience(incoming)) {
            Haunting.cancel(player);
            Dialogue.cancel(player);
            Effects.restore(player, true);
            Effects.removeEntities(player);
            CryNetwork.sendOne(player, 0, 0);
            // The counters in the Director state tag are zeroed and manualUntil is removed, so a
            // new event starts without carried-over values.
            CompoundTag data = Director.state(player);
            data.m_128405_("steps", 0);
            data.m_128405_("knocks", 0);
            data.m_128405_("timeIllusion", 0);
            data.m_128473_("manualUntil");
            // Resend the real world time to undo any time illusion.
            player.f_8906_.m_9829_(new ClientboundSetTimePacket(
                player.m_9236_().m_46467_(),
                player.m_9236_().m_46468_(),
                player.m_9236_().m_46469_().m_46207_(GameRules.f_46140_)
            ));
        }
    }

    public static void visual(ServerPlayer owner, int mode, int duration) {
        VISUALS.put(owner.m_284548_(), new Visual(mode, owner.m_9236_().m_46467_() + duration));
        // The visual is stored before it is sent so that sync can replay it to players who check
        // in later.
        for (ServerPlayer player : audience(owner)) CryNetwork.sendOne(player, mode, duration);
    }

    public static void sync(ServerPlayer player) {
        Visual visual = VISUALS.get(player.m_284548_());
        if (visual != null && visual.until > player.m_9236_().m_46467_()) {
            // Only the remaining time is sent: a visual ending at 1300 that is synced at 1200 is
            // sent with 100. Expired visuals are skipped but stay in the map.
            CryNetwork.sendOne(player, visual.mode, (int) (visual.until - player.m_9236_().m_46467_()));
        }
    }

    public static void stopOwned(ServerPlayer owner) {
        // Iterates over a copy of the entries because matching sessions are removed from SESSIONS
        // inside the loop.
        for (Map.Entry<ServerLevel, Session> entry : new ArrayList<>(SESSIONS.entrySet())) {
            if (entry.getValue().owner.equals(owner.m_20148_())) {
                ServerLevel level = entry.getKey();
                SESSIONS.remove(level);
                VISUALS.remove(level);
                // Unlike replaceCurrent, this uses only the level's m_6907_ list without adding
                // the owner, and it leaves haunting, dialogue and Director state untouched.
                for (ServerPlayer player : level.m_6907_()) {
                    CryNetwork.sendOne(player, 0, 0);
                    Effects.restore(player, true);
                    player.f_8906_.m_9829_(new ClientboundSetTimePacket(
                        level.m_46467_(),
                        level.m_46468_(),
                        level.m_46469_().m_46207_(GameRules.f_46140_)
                    ));
                }
            }
        }
    }

    public static void clear() {
        SESSIONS.clear();
        VISUALS.clear();
    }
}
