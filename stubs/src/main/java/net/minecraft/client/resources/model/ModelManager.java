// Stand-in for Minecraft's ModelManager: bakes the humanoid model layers.
package net.minecraft.client.resources.model;

import java.util.*;

import net.minecraft.client.model.geom.ModelPart;

public class ModelManager {
    public ModelPart bake(String layer) {
        float g = layer.endsWith("inner_armor") ? .5f : layer.endsWith("outer_armor") ? 1 : 0;
        int p = layer.startsWith("player") && g == 0 ? 1 : 0;
        // texture u, v; box x, y, z, width, height, depth; pivot x, y
        float[][] t = {{0, 0, -4, -8, -4, 8, 8, 8, 0, 0}, {32, 0, -4, -8, -4, 8, 8, 8, 0, 0}, {16, 16, -4, 0, -2, 8, 12, 4, 0, 0}, {40, 16, -3, -2, -2, 4, 12, 4, -5, 2},
            {40 - 8 * p, 16 + 32 * p, -1, -2, -2, 4, 12, 4, 5, 2}, {0, 16, -2, 0, -2, 4, 12, 4, -1.9f, 12}, {16 * p, 16 + 32 * p, -2, 0, -2, 4, 12, 4, 1.9f, 12}};
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        for (String n : "head hat body right_arm left_arm right_leg left_leg".split(" ")) parts.put(n, new ModelPart(t[parts.size()], n.equals("hat") ? g + .5f : g));
        return new ModelPart(parts);
    }
}
