// Stand-in for Forge's RenderGuiOverlayEvent: Post follows each HUD layer.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;

public class RenderGuiOverlayEvent extends net.minecraftforge.eventbus.api.Event {
    private final Window window;
    private final GuiGraphics graphics;
    private final NamedGuiOverlay overlay;

    RenderGuiOverlayEvent(Window w, GuiGraphics g, NamedGuiOverlay o) { window = w; graphics = g; overlay = o; }
    public Window getWindow() { return window; }
    public GuiGraphics getGuiGraphics() { return graphics; }
    public NamedGuiOverlay getOverlay() { return overlay; }

    public static class Post extends RenderGuiOverlayEvent {
        public Post(Window w, GuiGraphics g, NamedGuiOverlay o) { super(w, g, o); }
    }
}
