package dev.evnodex.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.evnodex.CryEntity;
import dev.evnodex.EvnoDex;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public final class CryRenderer extends HumanoidMobRenderer<CryEntity, HumanoidModel<CryEntity>> {
    private static final ResourceLocation SKIN = new ResourceLocation(EvnoDex.ID, "textures/entity/cry_0.png");

    public CryRenderer(EntityRendererProvider.Context context) {
        super(context, new CryModel(context.m_174023_(ModelLayers.f_171223_)), 0.4F);
    }

    @Override
    protected void m_7546_(CryEntity entity, PoseStack pose, float partialTick) {
        // Stretches only height, making the entity 16% taller without widening it.
        pose.m_85841_(1.0F, 1.16F, 1.0F);
    }

    @Override
    public ResourceLocation m_5478_(CryEntity entity) {
        return SKIN;
    }

    @Override
    protected boolean m_6512_(CryEntity entity) {
        return false;
    }

    @Override
    protected int m_6086_(CryEntity e, BlockPos pos) {
        // Returns 10 for every position, so the result does not depend on the surrounding blocks.
        return 10;
    }
}
