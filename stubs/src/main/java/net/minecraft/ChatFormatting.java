// Stand-in for Minecraft's ChatFormatting: chat colours and styles.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED(0xAA0000), RED(0xFF5555), GRAY(0xAAAAAA), YELLOW(0xFFFF55), AQUA(0x55FFFF), DARK_AQUA(0x00AAAA), WHITE(0xFFFFFF),
    OBFUSCATED(null), BOLD(null), ITALIC(null);

    public final Integer color;

    ChatFormatting(Integer color) { this.color = color; }
}
