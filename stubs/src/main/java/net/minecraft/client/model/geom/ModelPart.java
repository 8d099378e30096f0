// Stand-in for Minecraft's ModelPart: a skin-textured box turning about a pivot.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;

public final class ModelPart {
    // Faces: corners a, b (u), c (v) as bits x1 y1 z1; u offset in depths, widths; v in depths; u, v size is width, height (1) or depth; shade
    private static final float[][] FACES = {{0, 1, 2, 1, 0, 1, 1, 1, .8f}, {5, 4, 7, 2, 1, 1, 1, 1, .8f}, {4, 0, 6, 0, 0, 1, 0, 1, .6f},
        {1, 5, 3, 1, 1, 1, 0, 1, .6f}, {4, 5, 0, 1, 0, 0, 1, 0, 1}, {2, 3, 6, 1, 1, 0, 1, 0, .5f}};
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_; // x, y, z, xRot, yRot, zRot
    public boolean f_104207_ = true; // visible
    public final float[] box; // texture u, v; x, y, z, width, height, depth; pivot x, y; grow
    private final Map<String, ModelPart> children;

    public ModelPart(float[] t, float grow) { box = java.util.Arrays.copyOf(t, 11); box[10] = grow; children = Map.of(); reset(); }
    public ModelPart(Map<String, ModelPart> children) { box = null; this.children = children; }
    public ModelPart child(String name) { return children.get(name); }
    public void m_104315_(ModelPart o) { f_104200_ = o.f_104200_; f_104201_ = o.f_104201_; f_104202_ = o.f_104202_; f_104203_ = o.f_104203_; f_104204_ = o.f_104204_; f_104205_ = o.f_104205_; } // copyFrom
    public void reset() { f_104200_ = box[8]; f_104201_ = box[9]; f_104202_ = f_104203_ = f_104204_ = f_104205_ = 0; }
    public void render(PoseStack pose, MultiBufferSource out, NativeImage tex, int rgb) {
        if (!f_104207_) return;
        pose.m_85836_();
        pose.m_85837_(f_104200_ / 16, f_104201_ / 16, f_104202_ / 16);
        pose.rotate(2, f_104205_); pose.rotate(1, f_104204_); pose.rotate(0, f_104203_);
        if (box != null) {
            float[] b = box;
            float g = b[10], sx = tex == null ? 1 : tex.w / 64f, sy = tex == null ? 1 : tex.h / 64f;
            double[][] p = new double[8][];
            for (int i = 0; i < 8; i++) p[i] = pose.transform((b[2] - g + (i & 1) * (b[5] + 2 * g)) / 16, (b[3] - g + (i >> 1 & 1) * (b[6] + 2 * g)) / 16, (b[4] - g + (i >> 2) * (b[7] + 2 * g)) / 16);
            for (float[] f : FACES) {
                float u = b[0] + f[3] * b[7] + f[4] * b[5], v = b[1] + f[5] * b[7];
                out.quad(p[(int) f[0]], p[(int) f[1]], p[(int) f[2]], tex, u * sx, v * sy, (u + (f[6] == 1 ? b[5] : b[7])) * sx, (v + (f[7] == 1 ? b[6] : b[7])) * sy,
                    MultiBufferSource.BufferSource.mul(rgb, (int) (255 * f[8]) * 0x010101), 1);
            }
        }
        for (ModelPart c : children.values()) c.render(pose, out, tex, rgb);
        pose.m_85849_();
    }
}
