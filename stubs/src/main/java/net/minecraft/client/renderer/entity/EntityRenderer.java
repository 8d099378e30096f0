// Stand-in for Minecraft's EntityRenderer: an entity kind's drawing, name tag.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) { }
    public void m_7392_(T e, float yaw, float partialTick, com.mojang.blaze3d.vertex.PoseStack pose, MultiBufferSource out, int light) { // render
        Minecraft mc = Minecraft.m_91087_();
        double[] at = m_6512_(e) && out instanceof MultiBufferSource.BufferSource f ? f.project(pose.transform(0, e.m_6095_().height + .5, 0)) : null;
        if (at == null) return;
        var g = new net.minecraft.client.gui.GuiGraphics(mc, (MultiBufferSource.BufferSource) out);
        g.m_280056_(mc.f_91062_, e.getName(), (int) at[0] / 2 - mc.f_91062_.m_92895_(e.getName()) / 2, (int) at[1] / 2, -1, false);
        g.m_280262_();
    }
    public abstract net.minecraft.resources.ResourceLocation m_5478_(T e); // getTextureLocation
    protected boolean m_6512_(T e) { Entity p = Minecraft.m_91087_().f_91074_; return p != null && e.m_20280_(p) < 256; } // shouldShowName: near
    protected int m_6086_(T e, BlockPos pos) { return e.m_9236_().m_46803_(pos); } // getBlockLightLevel
    /** The light (0-15) it is drawn in: its block light or the daylight over it. */
    public int light(T e) { BlockPos p = BlockPos.m_274446_(e.m_146892_()); return Math.max(m_6086_(e, p), e.m_9236_().m_45527_(p) ? 15 - e.m_9236_().skyDarken() : 0); }
}
