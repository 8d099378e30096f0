// Stand-in for Minecraft's Style: colour and formatting of a chat component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor color, boolean obfuscated, boolean bold, boolean italic) {
    public static final Style EMPTY = new Style(null, false, false, false);

    public TextColor m_131135_() { return color; } // getColor
    public boolean m_131176_() { return obfuscated; } // isObfuscated
    public Style apply(ChatFormatting f) {
        return f.color != null ? new Style(new TextColor(f.color), obfuscated, bold, italic)
            : new Style(color, obfuscated || f == ChatFormatting.OBFUSCATED, bold || f == ChatFormatting.BOLD, italic || f == ChatFormatting.ITALIC);
    }
}
