// Stand-in for Minecraft's AbstractWidget: a widget's box, label and alpha.
package net.minecraft.client.gui.components;

public abstract class AbstractWidget {
    protected final int x, y, width, height;
    protected final String label;
    protected float f_93625_ = 1; // alpha

    protected AbstractWidget(int x, int y, int width, int height, String label) { this.x = x; this.y = y; this.width = width; this.height = height; this.label = label; }
}
