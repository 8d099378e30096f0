// Stand-in for Minecraft's LivingEntityRenderer: poses and draws model and layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.*;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends HumanoidModel<T>> extends EntityRenderer<T> {
    protected M f_115290_; // model
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();
    private final Map<T, float[]> walks = new WeakHashMap<>(); // x, z, walk position, walk speed

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadow) { super(context); f_115290_ = model; }
    public M m_7200_() { return f_115290_; } // getModel
    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); } // addLayer
    protected void m_7546_(T e, PoseStack pose, float partialTick) { } // scale
    public static int shade(int light) { return (int) (51 + 13.6f * light) * 0x010101; }
    @Override public void m_7392_(T e, float yaw, float partialTick, PoseStack pose, MultiBufferSource out, int light) {
        float[] w = walks.computeIfAbsent(e, k -> new float[4]);
        w[2] += w[3] += (Math.min(1, 4 * (float) Math.hypot(e.m_20185_() - w[0], e.m_20189_() - w[1])) - w[3]) * .4f;
        w[0] = (float) e.m_20185_(); w[1] = (float) e.m_20189_();
        float age = e.f_19797_ + partialTick, head = ((e.f_20885_ - e.yBodyRot) % 360 + 540) % 360 - 180;
        pose.m_85836_();
        pose.rotate(1, Math.toRadians(180 - e.yBodyRot));
        m_7546_(e, pose, partialTick);
        pose.m_85841_(-1, -1, 1);
        pose.m_85837_(0, -1.501, 0);
        f_115290_.m_6973_(e, w[2], w[3], age, head, e.m_146909_());
        f_115290_.render(pose, out, net.minecraft.client.Minecraft.m_91087_().m_91097_().m_118506_(m_5478_(e)).pixels(), shade(light));
        for (var layer : layers) layer.m_6494_(pose, out, light, e, w[2], w[3], partialTick, age, head, e.m_146909_());
        pose.m_85849_();
        super.m_7392_(e, yaw, partialTick, pose, out, light);
    }
}
