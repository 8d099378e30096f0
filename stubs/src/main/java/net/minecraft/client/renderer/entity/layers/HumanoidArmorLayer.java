// Stand-in for Minecraft's HumanoidArmorLayer: worn armour, coloured by material.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.*;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final A inner, outer;

    public HumanoidArmorLayer(LivingEntityRenderer<T, M> renderer, A inner, A outer, net.minecraft.client.resources.model.ModelManager models) { super(renderer); this.inner = inner; this.outer = outer; }
    @Override public void m_6494_(com.mojang.blaze3d.vertex.PoseStack pose, MultiBufferSource out, int light, T e, float walk, float amount, float partialTick, float age, float yaw, float pitch) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!slot.armor || e.m_6844_(slot).m_41619_()) continue;
            String item = e.m_6844_(slot).m_41720_().toString();
            A model = slot == EquipmentSlot.LEGS ? inner : outer; // leggings on the inner model
            m_117386_().copyPose(model);
            for (int i = 0; i < 7; i++) model.parts().get(i).f_104207_ = "1000000001110000100110000011".charAt((5 - slot.ordinal()) * 7 + i) == '1'; // head..chest..legs..feet
            int colour = item.contains("leather") ? 0x8B5A2B : item.contains("chainmail") ? 0x707070 : item.contains("iron") ? 0xD4D4D4 : 0x4AEDD9;
            model.render(pose, out, null, MultiBufferSource.BufferSource.mul(colour, LivingEntityRenderer.shade(light)));
        }
    }
}
