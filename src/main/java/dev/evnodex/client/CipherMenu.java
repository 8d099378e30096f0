package dev.evnodex.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;

public final class CipherMenu {
    private static final String GLYPHS = "0123456789ABCDEF:/[]{}<>?+-=#";
    private static int ticks;
    public static int renderedFrames;
    public static int tintedButtons;

    /**
     * Counts only consecutive client ticks spent on the title screen; leaving it resets the
     * animation to its first frame.
     */
    public static void tick() {
        if (Minecraft.m_91087_().f_91080_ instanceof TitleScreen) ticks++;
        else ticks = 0;
    }

    public static void background() {
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics g = new GuiGraphics(mc, mc.m_91269_().m_110104_());
        int w = mc.m_91268_().m_85445_(), h = mc.m_91268_().m_85446_();
        // Counted so the client smoke test can tell that this background was actually drawn.
        renderedFrames++;
        g.m_280024_(0, 0, w, h, 0xFF090D13, 0xFF240A12);
        // Glyphs change every 8 ticks.
        int frame = ticks / 8;
        // The extra row and the two extra columns cover the partly visible cells at the bottom and
        // right edges.
        for (int row = 0; row < h / 14 + 1; row++) {
            StringBuilder line = new StringBuilder();
            for (int col = 0; col < w / 6 + 2; col++) {
                // Columns move at one of three speeds depending on col % 3, so neighbouring
                // columns drift apart.
                int seed = row * 137 + col * 31 + frame * (1 + col % 3);
                // The seed can overflow to a negative value; floorMod keeps the index within
                // 0..GLYPHS.length()-1.
                line.append(GLYPHS.charAt(Math.floorMod(seed ^ (seed >>> 3), GLYPHS.length())));
            }
            // Every fifth row uses a different colour, and the row shifts left by 0 to 5 pixels as
            // frames advance.
            g.m_280056_(mc.f_91062_, line.toString(), -(frame % 6), row * 14,
                row % 5 == 0 ? 0xFF533039 : 0xFF233436, false);
        }
        g.m_280262_();
    }
}
