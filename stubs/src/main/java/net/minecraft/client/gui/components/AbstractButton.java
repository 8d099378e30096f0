// Stand-in for Minecraft's AbstractButton: box in the widget alpha, then label.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;

public abstract class AbstractButton extends AbstractWidget {
    protected AbstractButton(int x, int y, int width, int height, String label) { super(x, y, width, height, label); }
    public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) { // renderWidget
        g.m_280246_(1, 1, 1, f_93625_);
        g.m_280509_(x, y, x + width, y + height, 0xFF000000);
        g.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, 0xFFA0A0A0);
        g.m_280509_(x + 2, y + 2, x + width - 1, y + height - 1, 0xFF707070);
        g.m_280246_(1, 1, 1, 1);
        Font font = net.minecraft.client.Minecraft.m_91087_().f_91062_;
        g.m_280056_(font, label, x + (width - font.m_92895_(label)) / 2, y + 6, -1, true);
    }
}
