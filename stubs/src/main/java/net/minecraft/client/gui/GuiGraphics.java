// Stand-in for Minecraft's GuiGraphics: paints into a BufferedImage.
package net.minecraft.client.gui;

import java.awt.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;

public class GuiGraphics {
    private final Minecraft mc;
    private final BufferSource out;
    private final int scale;
    private final float[] tint = {1, 1, 1, 1};
    private Graphics2D g;

    public GuiGraphics(Minecraft mc, BufferSource out) { this.mc = mc; this.out = out; scale = mc.m_91268_().scale(); }
    private Graphics2D g(int argb) {
        if (g == null) {
            (g = out.image.createGraphics()).scale(scale, scale);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }
        g.setColor(tinted(argb));
        return g;
    }
    private Color tinted(int argb) {
        float[] c = new float[4];
        for (int i = 0; i < 4; i++) c[i] = Math.min(1, (argb >>> (i == 3 ? 24 : 16 - 8 * i) & 255) / 255f * tint[i]);
        return new Color(c[0], c[1], c[2], c[3]);
    }
    public void m_280509_(int x0, int y0, int x1, int y1, int argb) { g(argb).fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0)); } // fill
    public void m_280024_(int x0, int y0, int x1, int y1, int top, int bottom) { // fillGradient
        g(top).setPaint(new GradientPaint(0, y0, tinted(top), 0, y1, tinted(bottom)));
        g.fillRect(x0, y0, x1 - x0, y1 - y0);
    }
    public int m_280056_(Font font, String s, int x, int y, int argb, boolean shadow) { // drawString: a colour without alpha is opaque
        if ((argb & 0xFC000000) == 0) argb |= 0xFF000000;
        g(argb).setFont(font.awt);
        if (shadow) g(argb & 0xFF000000 | (argb & 0xFCFCFC) >> 2).drawString(s, x + 1, y + font.ascent());
        g(argb).drawString(s, x, y + font.ascent() - 1);
        return x + font.m_92895_(s) + (shadow ? 1 : 0);
    }
    public void m_280246_(float r, float gr, float b, float a) { tint[0] = r; tint[1] = gr; tint[2] = b; tint[3] = a; } // setColor
    public void m_280262_() { if (g != null) g.dispose(); g = null; } // flush
    /** blit: texels u,v..u+rw,v+rh of a tw x th texture over x,y..x+w,y+h; alpha counts with blending on. */
    public void m_280411_(net.minecraft.resources.ResourceLocation id, int x, int y, int w, int h, float u, float v, int rw, int rh, int tw, int th) {
        var t = mc.m_91097_().m_118506_(id).pixels();
        int rgb = tinted(-1).getRGB();
        for (int py = Math.max(0, y * scale); py < Math.min(out.h, (y + h) * scale); py++) for (int px = Math.max(0, x * scale); px < Math.min(out.w, (x + w) * scale); px++) {
            int texel = t.argb((int) ((u + (px / (float) scale - x) * rw / w) * t.w / tw), (int) ((v + (py / (float) scale - y) * rh / h) * t.h / th)), i = py * out.w + px;
            float a = (texel >>> 24) / 255f * tint[3];
            out.px[i] = BufferSource.mix(out.px[i], BufferSource.mul(texel, rgb), com.mojang.blaze3d.systems.RenderSystem.blend ? a : a > .1f ? 1 : 0);
        }
    }
}
