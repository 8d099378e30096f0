// Stand-in for Minecraft's RenderLayer: what a renderer draws over an entity's model.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;

public abstract class RenderLayer<T extends LivingEntity, M extends HumanoidModel<T>> {
    private final LivingEntityRenderer<T, M> renderer;

    protected RenderLayer(LivingEntityRenderer<T, M> renderer) { this.renderer = renderer; }
    public M m_117386_() { return renderer.m_7200_(); } // getParentModel
    public abstract void m_6494_(com.mojang.blaze3d.vertex.PoseStack pose, net.minecraft.client.renderer.MultiBufferSource out, int light, T e,
                                 float walk, float amount, float partialTick, float age, float yaw, float pitch); // render
}
