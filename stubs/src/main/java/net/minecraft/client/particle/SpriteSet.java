// Stand-in for Minecraft's SpriteSet: the textures a particle type may show.
package net.minecraft.client.particle;

public interface SpriteSet {
    net.minecraft.resources.ResourceLocation get(net.minecraft.util.RandomSource random);
}
