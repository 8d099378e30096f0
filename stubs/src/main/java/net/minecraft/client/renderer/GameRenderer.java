// Stand-in for Minecraft's GameRenderer: screen or world, HUD, post effect.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class GameRenderer {
    private final Minecraft mc;
    public final LevelRenderer world;
    private PostChain effect;
    private record Chain(java.util.List<PostChain.Pass> passes) { }

    public GameRenderer(Minecraft mc) { this.mc = mc; world = new LevelRenderer(mc); }
    public void m_109128_(ResourceLocation id) { // loadEffect: the post chain at assets/<ns>/<path>
        effect = null;
        try (var in = getClass().getClassLoader().getResourceAsStream("assets/" + id.m_135827_() + "/" + id.m_135815_())) {
            effect = new PostChain(new com.google.gson.Gson().fromJson(new java.io.InputStreamReader(in), Chain.class).passes());
        } catch (Exception e) { System.err.println("Failed to load shader " + id + ": " + e); }
    }
    public PostChain m_109149_() { return effect; } // currentEffect
    public void m_109086_() { effect = null; } // shutdownEffect
    public void render(MultiBufferSource.BufferSource out) {
        GuiGraphics g = new GuiGraphics(mc, out);
        int w = mc.m_91268_().m_85445_(), h = mc.m_91268_().m_85446_(), y = 4;
        if (mc.f_91080_ != null) mc.f_91080_.render(g, -1, -1, 1);
        if (mc.f_91080_ != null || mc.f_91074_ == null) { g.m_280262_(); return; }
        world.render(out);
        if (effect != null) effect.process(out.px); // the post chain covers the world, not the GUI
        for (int i = 0, c; i < 24; i++) {
            c = (24 - i) * 3 << 24;
            g.m_280509_(0, i, w, i + 1, c); g.m_280509_(0, h - i - 1, w, h - i, c); g.m_280509_(i, 0, i + 1, h, c); g.m_280509_(w - i - 1, 0, w - i, h, c);
        }
        layer(g, "vignette");
        g.m_280509_(w / 2 - 4, h / 2, w / 2 + 5, h / 2 + 1, -1); g.m_280509_(w / 2, h / 2 - 4, w / 2 + 1, h / 2 + 5, -1);
        layer(g, "crosshair");
        for (var p : mc.m_91403_().m_105142_()) { // the tab list: skin face, name, skin path
            g.m_280509_(w - 292, y - 1, w - 2, y + 9, 0x80000000);
            g.m_280411_(p.m_105337_(), w - 291, y, 8, 8, 8, 8, 8, 8, 64, 64);
            g.m_280056_(mc.f_91062_, p.m_105312_().getName(), w - 280, y, -1, true);
            g.m_280056_(mc.f_91062_, p.m_105337_().m_135815_(), w - 220, y, 0xFFA0A0A0, false);
            y += 10;
        }
        layer(g, "player_list");
    }
    private void layer(GuiGraphics g, String id) {
        g.m_280262_();
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(mc.m_91268_(), g, new net.minecraftforge.client.gui.overlay.NamedGuiOverlay(new ResourceLocation(id))));
        g.m_280262_();
    }
}
