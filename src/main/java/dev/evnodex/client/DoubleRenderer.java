package dev.evnodex.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.evnodex.DoubleEntity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

/** Renders a double with the skin and model type of the profile it copies. */
public final class DoubleRenderer extends HumanoidMobRenderer<DoubleEntity, PlayerModel<DoubleEntity>> {
    private final PlayerModel<DoubleEntity> wide, slim;
    /**
     * At most 128 profiles are kept, and the oldest inserted one is evicted first. Re-putting an
     * existing key does not move it to the back.
     */
    private final Map<UUID, PlayerInfo> cached = new LinkedHashMap<>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<UUID, PlayerInfo> e) {
            return size() > 128;
        }
    };

    public DoubleRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5F);
        // The model passed to super is the wide one; the slim variant is built separately so
        // either can be swapped in.
        wide = f_115290_;
        slim = new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true);
        m_115326_(new HumanoidArmorLayer<>(this,
            new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
            new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }

    private PlayerInfo appearance(DoubleEntity e) {
        ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
        // Live player info is preferred and refreshes the cache. Otherwise a profile is built once
        // per skinId and reused after that player leaves.
        PlayerInfo online = connection == null ? null : connection.m_104949_(e.skinId());
        if (online != null) {
            cached.put(e.skinId(), online);
            return online;
        }
        return cached.computeIfAbsent(e.skinId(), id -> new PlayerInfo(e.skinProfile(), false));
    }

    @Override
    public void m_7392_(DoubleEntity e, float yaw, float tick, PoseStack pose,
                        MultiBufferSource buffers, int light) {
        // One renderer serves every double, so the model must be chosen on each call, before super
        // renders with it.
        f_115290_ = "slim".equals(appearance(e).m_105336_()) ? slim : wide;
        f_115290_.f_102817_ = e.m_6047_();
        super.m_7392_(e, yaw, tick, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(DoubleEntity e) {
        // Uses the same lookup as the model choice, so skin and arm width always come from one
        // profile.
        return appearance(e).m_105337_();
    }

    @Override
    protected boolean m_6512_(DoubleEntity e) {
        return false;
    }
}
