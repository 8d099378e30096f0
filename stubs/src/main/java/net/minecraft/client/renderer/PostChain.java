// Stand-in for Minecraft's PostChain: color_convolve and blit in software.
package net.minecraft.client.renderer;

import java.util.*;

public class PostChain {
    public record Uniform(String name, float[] values) { }
    public record Pass(String name, String intarget, String outtarget, List<Uniform> uniforms) { }
    private final List<Pass> passes;

    public PostChain(List<Pass> passes) {
        for (Pass p : passes) if (!p.name.matches("blit|color_convolve")) throw new IllegalArgumentException("unknown program " + p.name);
        this.passes = passes;
    }
    /** Runs the passes over the frame ("minecraft:main"); other targets are buffers of its size. */
    public void process(int[] frame) {
        Map<String, int[]> targets = new HashMap<>(Map.of("minecraft:main", frame));
        for (Pass p : passes) {
            float[] m = {1, 0, 0, 0, 1, 0, 0, 0, 1, 1}; // RedMatrix, GreenMatrix, BlueMatrix, Saturation
            for (Uniform u : p.uniforms == null ? List.<Uniform>of() : p.uniforms) {
                int at = List.of("RedMatrix", "GreenMatrix", "BlueMatrix", "Saturation").indexOf(u.name) * 3;
                for (int i = 0; at >= 0 && i < u.values.length && at + i < 10; i++) m[at + i] = u.values[i];
            }
            int[] in = targets.computeIfAbsent(p.intarget, k -> new int[frame.length]), out = targets.computeIfAbsent(p.outtarget, k -> new int[frame.length]);
            for (int i = 0, v; i < in.length; i++) {
                float[] c = {(in[i] >> 16 & 255) / 255f, (in[i] >> 8 & 255) / 255f, (in[i] & 255) / 255f}, o = new float[3];
                for (int r = 0; r < 3; r++) o[r] = m[r * 3] * c[0] + m[r * 3 + 1] * c[1] + m[r * 3 + 2] * c[2];
                float luma = o[0] * .3f + o[1] * .59f + o[2] * .11f;
                for (v = 0; v < 3; v++) o[v] = Math.max(0, Math.min(1, luma + (o[v] - luma) * m[9]));
                out[i] = p.name.equals("blit") ? in[i] : (int) (o[0] * 255) << 16 | (int) (o[1] * 255) << 8 | (int) (o[2] * 255);
            }
        }
    }
}
