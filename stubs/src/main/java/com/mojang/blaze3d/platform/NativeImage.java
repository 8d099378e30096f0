// Stand-in for Mojang's NativeImage: ARGB pixels (setPixelRGBA takes ABGR).
package com.mojang.blaze3d.platform;

public class NativeImage {
    public final int w, h;
    private final int[] px;

    public NativeImage(int w, int h, boolean clear) { this.w = w; this.h = h; px = new int[w * h]; }
    public NativeImage(java.awt.image.BufferedImage b) { this(b.getWidth(), b.getHeight(), false); b.getRGB(0, 0, w, h, px, 0, w); }
    public void m_84988_(int x, int y, int c) { set(x, y, c & 0xFF00FF00 | (c & 255) << 16 | c >> 16 & 255); } // setPixelRGBA
    public void set(int x, int y, int argb) { px[y * w + x] = argb; }
    public int argb(int x, int y) { return px[Math.floorMod(y, h) * w + Math.floorMod(x, w)]; } // wraps around
}
