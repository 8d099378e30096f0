// Stand-in for Mojang's RenderSystem: the blend switch GUI texture draws obey.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static boolean blend;

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
}
