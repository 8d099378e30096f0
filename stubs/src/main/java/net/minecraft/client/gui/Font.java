// Stand-in for Minecraft's Font: an AWT monospaced font.
package net.minecraft.client.gui;

public class Font {
    public final java.awt.Font awt = new java.awt.Font(java.awt.Font.MONOSPACED, 0, 10);
    private final java.awt.FontMetrics metrics = new java.awt.image.BufferedImage(1, 1, 1).createGraphics().getFontMetrics(awt);

    public int m_92895_(String s) { return metrics.stringWidth(s); } // width
    public int ascent() { return metrics.getAscent(); }
}
