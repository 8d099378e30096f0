// Stand-in for Mojang's PoseStack: a stack of 3x4 row-major affine matrices for model points.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    private final java.util.ArrayDeque<double[]> stack = new java.util.ArrayDeque<>();

    public PoseStack() { stack.push(new double[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0}); }
    public void m_85836_() { stack.push(stack.peek().clone()); } // pushPose
    public void m_85849_() { stack.pop(); } // popPose
    public void m_85837_(double x, double y, double z) { mul(1, 0, 0, x, 0, 1, 0, y, 0, 0, 1, z); } // translate
    public void m_85841_(float x, float y, float z) { mul(x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0); } // scale
    /** Turns by a radians about axis 0 (x), 1 (y) or 2 (z). */
    public void rotate(int axis, double a) {
        double c = Math.cos(a), s = Math.sin(a);
        if (axis == 0) mul(1, 0, 0, 0, 0, c, -s, 0, 0, s, c, 0);
        else if (axis == 1) mul(c, 0, s, 0, 0, 1, 0, 0, -s, 0, c, 0);
        else mul(c, -s, 0, 0, s, c, 0, 0, 0, 0, 1, 0);
    }
    private void mul(double... b) {
        double[] a = stack.peek(), r = new double[12];
        for (int i = 0, j; i < 12; i++) r[i] = a[j = i / 4 * 4] * b[i % 4] + a[j + 1] * b[4 + i % 4] + a[j + 2] * b[8 + i % 4] + (i % 4 == 3 ? a[i] : 0);
        System.arraycopy(r, 0, a, 0, 12);
    }
    public double[] transform(double x, double y, double z) {
        double[] m = stack.peek();
        return new double[] {m[0] * x + m[1] * y + m[2] * z + m[3], m[4] * x + m[5] * y + m[6] * z + m[7], m[8] * x + m[9] * y + m[10] * z + m[11]};
    }
}
