// Stand-in for Minecraft's PanoramaRenderer: sky over drifting hills.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;

public class PanoramaRenderer {
    private float spin;

    public void m_110003_(float partialTick, float alpha) { // render
        var g = new net.minecraft.client.gui.GuiGraphics(Minecraft.m_91087_(), Minecraft.m_91087_().m_91269_().m_110104_());
        g.m_280246_(1, 1, 1, alpha);
        g.m_280024_(0, 0, 427, 240, 0xFF6A98E0, 0xFFC8DCF8);
        for (int x = 0; x < 427; x += 4) g.m_280509_(x, 190 - (int) (18 * Math.sin(x * .02 + (spin += partialTick / 999))), x + 4, 240, 0xFF4E8A34);
        g.m_280262_();
    }
}
