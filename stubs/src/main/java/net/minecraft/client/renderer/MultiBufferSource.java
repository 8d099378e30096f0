// Stand-in for Minecraft's MultiBufferSource: the frame, depth, camera, fog.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.NativeImage;

public interface MultiBufferSource {
    /** Parallelogram a, b (along u), c (along v), eye-relative; texels u0,v0..u1,v1, or flat rgb without tex. */
    void quad(double[] a, double[] b, double[] c, NativeImage tex, float u0, float v0, float u1, float v1, int rgb, float alpha);

    class BufferSource implements MultiBufferSource {
        public final java.awt.image.BufferedImage image;
        public final int w, h, px[];
        public final float[] depth;
        public double ex, ey, ez, focal, right[], up[], fwd[];
        public int fog;
        public float near, far;

        public BufferSource(int w, int h) {
            this.w = w; this.h = h; depth = new float[w * h];
            px = ((java.awt.image.DataBufferInt) (image = new java.awt.image.BufferedImage(w, h, 1)).getRaster().getDataBuffer()).getData();
        }
        public void camera(double x, double y, double z, float yaw, float pitch, double fov) {
            double s = Math.sin(Math.toRadians(yaw)), c = Math.cos(Math.toRadians(yaw)), sp = Math.sin(Math.toRadians(pitch)), cp = Math.cos(Math.toRadians(pitch));
            ex = x; ey = y; ez = z; fwd = new double[] {-s * cp, -sp, c * cp}; right = new double[] {-c, 0, -s}; up = new double[] {-s * sp, cp, c * sp};
            focal = h / 2 / Math.tan(Math.toRadians(fov / 2));
        }
        public static double dot(double[] a, double[] b) { return a[0] * b[0] + a[1] * b[1] + a[2] * b[2]; }
        public double[] project(double[] p) { double z = dot(p, fwd); return z < .05 ? null : new double[] {w / 2 + dot(p, right) / z * focal, h / 2 - dot(p, up) / z * focal, z}; }
        public float fogAmount(double z) { return (float) Math.max(0, Math.min(1, (z - near) / Math.max(.01, far - near))); }
        public static int mix(int a, int b, float t) {
            int r = 0;
            for (int s = 0; s < 24; s += 8) r |= (int) ((a >> s & 255) * (1 - t) + (b >> s & 255) * t) << s;
            return r;
        }
        public static int mul(int a, int b) {
            int r = 0;
            for (int s = 0; s < 24; s += 8) r |= (a >> s & 255) * (b >> s & 255) / 255 << s;
            return r;
        }
        @Override public void quad(double[] a, double[] b, double[] c, NativeImage tex, float u0, float v0, float u1, float v1, int rgb, float alpha) {
            double[] A = project(a), B = project(b), C = project(c);
            if (A == null || B == null || C == null) return;
            double bx = B[0] - A[0], by = B[1] - A[1], cx = C[0] - A[0], cy = C[1] - A[1], det = bx * cy - by * cx;
            int x0 = (int) Math.max(0, A[0] + Math.min(0, bx) + Math.min(0, cx)), x1 = (int) Math.min(w - 1, A[0] + Math.max(0, bx) + Math.max(0, cx));
            for (int y = (int) Math.max(0, A[1] + Math.min(0, by) + Math.min(0, cy)); y <= Math.min(h - 1, A[1] + Math.max(0, by) + Math.max(0, cy)); y++) for (int x = x0; x <= x1; x++) {
                double qx = x + .5 - A[0], qy = y + .5 - A[1], s = (qx * cy - qy * cx) / det, t = (bx * qy - by * qx) / det;
                int i = y * w + x, col = rgb;
                float z = (float) (A[2] + s * (B[2] - A[2]) + t * (C[2] - A[2])), al = alpha;
                if (!(s >= 0 && s <= 1 && t >= 0 && t <= 1 && z < depth[i])) continue;
                if (tex != null) {
                    int texel = tex.argb((int) (u0 + s * .999 * (u1 - u0)), (int) (v0 + t * .999 * (v1 - v0)));
                    if ((al *= (texel >>> 24) / 255f) < .1f) continue;
                    col = mul(texel, rgb);
                }
                col = mix(col, fog, fogAmount(z));
                if (al < 1) col = mix(px[i], col, al); else depth[i] = z;
                px[i] = col;
            }
        }
    }
}
