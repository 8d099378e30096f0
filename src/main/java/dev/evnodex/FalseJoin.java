/*
 * Shows a fake tab-list player named CRY_0 to individual viewers. The entry's remaining ticks are
 * kept per viewer in a static map, where -1 marks a permanent entry. tick subtracts 20 per call
 * and calls leave once 20 or fewer remain. Once the game time reaches 600, tick makes the entry
 * permanent by calling join with -1. Only disconnect and clear drop permanent entries.
 */
package dev.evnodex;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.level.ServerPlayer;

public final class FalseJoin {
    /**
     * A name-based UUID comes out the same every run, so the remove packet in leave matches the
     * entry that addPacket created.
     */
    public static final UUID ID = UUID.nameUUIDFromBytes("cry_0:tab_presence".getBytes(StandardCharsets.UTF_8));
    // Remaining ticks of the fake tab entry per viewer; -1 means permanent.
    private static final Map<UUID, Integer> REMAINING = new HashMap<>();

    public static ClientboundPlayerInfoUpdatePacket addPacket(ServerPlayer viewer) {
        // The ServerPlayer is built only to fill the packet; it is never added to a level.
        ServerPlayer ghost = new ServerPlayer(viewer.f_8924_, viewer.m_284548_(), new GameProfile(ID, "CRY_0"));
        return new ClientboundPlayerInfoUpdatePacket(EnumSet.of(ClientboundPlayerInfoUpdatePacket.Action.ADD_PLAYER, ClientboundPlayerInfoUpdatePacket.Action.UPDATE_LISTED, ClientboundPlayerInfoUpdatePacket.Action.UPDATE_GAME_MODE, ClientboundPlayerInfoUpdatePacket.Action.UPDATE_LATENCY), List.of(ghost));
    }

    public static void join(ServerPlayer p, int ticks) {
        // Nothing happens while a lookup by the name CRY_0 finds a player, or when the viewer's
        // entry is already permanent.
        if (p.f_8924_.m_6846_().m_11255_("CRY_0") != null) return;
        if (REMAINING.getOrDefault(p.m_20148_(), 0) == -1) return;
        boolean present = REMAINING.containsKey(p.m_20148_());
        p.f_8906_.m_9829_(addPacket(p));
        REMAINING.put(p.m_20148_(), ticks);
        // Only a first appearance posts the joined message. Later calls just resend the entry and
        // reset the timer. A permanent join posts the message once, then the tabJoined flag blocks
        // repeats.
        if (!present && (ticks >= 0 || !Director.state(p).m_128471_("tabJoined"))) {
            p.m_213846_(Component.m_237110_("multiplayer.player.joined", Component.m_237113_("CRY_0")).m_130940_(ChatFormatting.YELLOW));
        }
        if (ticks < 0) Director.state(p).m_128379_("tabJoined", true);
    }

    public static void tick(ServerPlayer p) {
        if (p.f_8924_.m_129783_().m_46467_() >= 600 && REMAINING.getOrDefault(p.m_20148_(), 0) != -1) join(p, -1);
        Integer remaining = REMAINING.get(p.m_20148_()); if (remaining == null) return;
        if (remaining == -1) return;
        // For example, 100 remaining becomes 80, 60, 40, then 20, and the next call removes the
        // entry. The left message appears only when the check on the player passes.
        if (p.m_6084_() && remaining > 20) REMAINING.put(p.m_20148_(), remaining - 20);
        else leave(p, p.m_6084_());
    }

    public static void leave(ServerPlayer p, boolean announce) {
        if (REMAINING.getOrDefault(p.m_20148_(), 0) == -1) return;
        // The remove packet is sent only when an entry actually existed.
        if (REMAINING.remove(p.m_20148_()) == null) return; p.f_8906_.m_9829_(new ClientboundPlayerInfoRemovePacket(List.of(ID)));
        if (announce) p.m_213846_(Component.m_237110_("multiplayer.player.left", Component.m_237113_("CRY_0")).m_130940_(ChatFormatting.YELLOW));
    }

    public static boolean present(ServerPlayer p) { return REMAINING.containsKey(p.m_20148_()); }
    public static void disconnect(ServerPlayer p) { REMAINING.remove(p.m_20148_()); }
    public static void clear() { REMAINING.clear(); }
}
