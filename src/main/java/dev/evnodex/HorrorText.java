/*
 * Builds styled text delivered through SharedEvents. glitch makes a chat line of repeated W
 * characters after a dark red <CRY_0> tag, and screen shows a dark red title with fixed fade
 * timings.
 */
package dev.evnodex;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;

public final class HorrorText {
    public static Component glitch(int length) {
        // Length is clamped to 1 to 80, so 0 gives one character and 200 gives 80.
        return Component.m_237113_("<CRY_0> ").m_130940_(ChatFormatting.DARK_RED)
            .m_7220_(Component.m_237113_("W".repeat(Math.max(1, Math.min(80, length)))).m_130944_(ChatFormatting.RED, ChatFormatting.OBFUSCATED));
    }

    public static void chat(ServerPlayer p, int length) { SharedEvents.chat(p, glitch(length)); }

    public static void screen(ServerPlayer p, String text) {
        // Timings in ticks are 15 to fade in, 70 to stay and 25 to fade out. The title text is cut
        // to at most 160 characters.
        SharedEvents.packet(p, new ClientboundSetTitlesAnimationPacket(15, 70, 25));
        SharedEvents.packet(p, new ClientboundSetTitleTextPacket(Component.m_237113_(text.substring(0, Math.min(160, text.length()))).m_130940_(ChatFormatting.DARK_RED)));
    }
}
