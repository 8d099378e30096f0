// Stand-in for Minecraft's TitleScreen: panorama, title, menu buttons.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;

public class TitleScreen {
    private final net.minecraft.client.renderer.PanoramaRenderer panorama = new net.minecraft.client.renderer.PanoramaRenderer();
    private final java.util.List<AbstractButton> buttons = new java.util.ArrayList<>();

    public TitleScreen(int width, int height) {
        String[] labels = {"Singleplayer", "Multiplayer", "Minecraft Realms", "Mods", "Options...", "Quit Game"};
        for (int i = 0; i < 6; i++) buttons.add(new AbstractButton(width / 2 - 100 + i % 2 * (i > 2 ? 102 : 0), height / 4 + 48 + new int[] {0, 24, 48, 48, 84, 84}[i], i < 2 ? 200 : 98, 20, labels[i]) { });
    }
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        panorama.m_110003_(partialTick, 1);
        g.m_280056_(Minecraft.m_91087_().f_91062_, "M I N E C R A F T", 162, 30, 0xFFE0E0E0, true);
        for (AbstractButton b : buttons) b.m_87963_(g, mouseX, mouseY, partialTick);
    }
}
