// Stand-in for Minecraft's LevelRenderer: fog, sky, terrain, entities, particles.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraftforge.client.event.ViewportEvent;

import static net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE;
import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;

public class LevelRenderer {
    private static final int R = 96, S = 2 * R + 1;
    private final Minecraft mc;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final int[] tops = new int[S * S]; // first air height per column around the eye

    public LevelRenderer(Minecraft mc) { this.mc = mc; }
    public void register(EntityType<?> type, EntityRendererProvider<?> provider) {
        renderers.put(type, provider.m_174009_(new EntityRendererProvider.Context(new net.minecraft.client.resources.model.ModelManager())));
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(BufferSource out) {
        var level = mc.f_91073_;
        LivingEntity p = mc.f_91074_;
        float day = level.hasSkyLight() ? 1 - level.skyDarken() / 12f : .4f;
        var colour = level.hasSkyLight() ? new ViewportEvent.ComputeFogColor(.6f * day, .74f * day, day) : new ViewportEvent.ComputeFogColor(.2f, .03f, .03f);
        var fog = new ViewportEvent.RenderFog(64, 80);
        EVENT_BUS.post(colour);
        boolean set = EVENT_BUS.post(fog);
        out.fog = 0;
        for (float c : new float[] {colour.getRed(), colour.getGreen(), colour.getBlue()}) out.fog = out.fog << 8 | (int) (255 * Math.max(0, Math.min(1, c)));
        out.near = set ? fog.getNearPlaneDistance() : 64;
        out.far = Math.min(R, set ? fog.getFarPlaneDistance() : 80);
        out.camera(p.m_20185_(), p.m_20186_() + p.getEyeHeight(), p.m_20189_(), p.f_20885_, p.m_146909_(), 70);
        Arrays.fill(out.px, out.fog);
        Arrays.fill(out.depth, 1e9f);
        int ox = (int) Math.floor(out.ex), oz = (int) Math.floor(out.ez), s = mc.m_91268_().scale(), maxTop = level.m_141937_(), n;
        for (int i = -R; i <= R; i++) for (int k = -R; k <= R; k++)
            maxTop = Math.max(maxTop, tops[(i + R) * S + k + R] = Math.abs(i) + Math.abs(k) > 2 * out.far + 4 ? 0 : level.server.m_6924_(WORLD_SURFACE, ox + i, oz + k));
        var atlas = mc.m_91097_().m_118506_(new ResourceLocation("textures/atlas/blocks.png")).pixels();
        for (int y = 0; y < out.h; y += s) for (int x = 0; x < out.w; x += s) {
            double sx = (x + s / 2.0 - out.w / 2) / out.focal, sy = (out.h / 2 - y - s / 2.0) / out.focal, t = 0, d[] = new double[3], o[] = {out.ex, out.ey, out.ez}, next[] = new double[3], delta[] = new double[3];
            int[] c = new int[3];
            for (int i = 0; i < 3; i++) d[i] = out.fwd[i] + out.right[i] * sx + out.up[i] * sy;
            double len = Math.sqrt(BufferSource.dot(d, d));
            for (int i = 0; i < 3; i++) { // a DDA march, cell by cell to the fog's far end
                c[i] = (int) Math.floor(o[i]);
                delta[i] = d[i] == 0 ? 1e30 : Math.abs(len / d[i]);
                next[i] = d[i] == 0 ? 1e30 : (d[i] > 0 ? c[i] + 1 - o[i] : o[i] - c[i]) * delta[i];
            }
            for (int a = 1; t < out.far && c[1] >= level.m_141937_() && (d[1] < 0 || c[1] < maxTop); c[a] += d[a] > 0 ? 1 : -1) {
                var b = c[1] < tops[(c[0] - ox + R) * S + c[2] - oz + R] ? level.m_8055_(new BlockPos(c[0], c[1], c[2])) : null;
                if (b != null && !b.m_60795_()) { // the face hit, coloured from the block's atlas cell, shaded, fogged
                    double u = o[a == 0 ? 2 : 0] + d[a == 0 ? 2 : 0] / len * t, v = o[a == 1 ? 2 : 1] + d[a == 1 ? 2 : 1] / len * t;
                    float z = (float) (t * BufferSource.dot(d, out.fwd) / len), shade = (a == 1 ? d[1] < 0 ? 1 : .5f : a == 0 ? .8f : .65f) * (.25f + .75f * day);
                    n = net.minecraft.client.renderer.texture.TextureManager.cell(b.m_60734_());
                    int col = BufferSource.mul(atlas.argb(n % 16 * 16 + (int) ((u - Math.floor(u)) * 16), n / 16 * 16 + 15 - (int) ((v - Math.floor(v)) * 16)), (int) (255 * shade) * 0x010101);
                    for (int i = 0; i < s * s; i++) { out.px[(y + i / s) * out.w + x + i % s] = BufferSource.mix(col, out.fog, out.fogAmount(z)); out.depth[(y + i / s) * out.w + x + i % s] = z; }
                    break;
                }
                t = next[a = next[0] < next[1] ? next[0] < next[2] ? 0 : 2 : next[1] < next[2] ? 1 : 2];
                next[a] += delta[a];
            }
        }
        for (Entity e : level.entityList()) {
            EntityRenderer r = renderers.get(e.m_6095_());
            PoseStack pose = new PoseStack();
            pose.m_85837_(e.m_20185_() - out.ex, e.m_20186_() - out.ey, e.m_20189_() - out.ez);
            if (r != null) r.m_7392_(e, e.m_146908_(), 1, pose, out, r.light(e));
        }
        mc.particles.draw(out);
    }
}
