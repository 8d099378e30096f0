// Stand-in for Mojang's Window: frame size in pixels and the GUI scale.
package com.mojang.blaze3d.platform;

public record Window(int width, int height, int scale) {
    public int m_85445_() { return width / scale; } // getGuiScaledWidth
    public int m_85446_() { return height / scale; } // getGuiScaledHeight
}
