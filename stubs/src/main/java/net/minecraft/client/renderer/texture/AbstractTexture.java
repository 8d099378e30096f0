// Stand-in for Minecraft's AbstractTexture: keeps its pixels.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
    public abstract com.mojang.blaze3d.platform.NativeImage pixels();
}
