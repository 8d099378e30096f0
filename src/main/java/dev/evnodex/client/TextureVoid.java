package dev.evnodex.client;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

public final class TextureVoid {
    private static DynamicTexture blank;

    public static boolean matches(ResourceLocation location, int mode) {
        String path = location.m_135815_();
        boolean atlas = path.equals("textures/atlas/blocks.png");
        boolean skin = path.startsWith("skins/") || path.startsWith("textures/entity/player/")
            || path.equals("textures/entity/steve.png") || path.equals("textures/entity/alex.png");
        // Mode 6 blanks the block atlas, mode 7 blanks player skins, and mode 8 blanks both.
        return (mode == 6 || mode == 8) && atlas
            || (mode == 7 || mode == 8) && skin;
    }

    public static AbstractTexture replacement(ResourceLocation location) {
        // Returns null for a location that does not match, or when no texture effect is active.
        if (!matches(location, CryClient.textureMode())) return null;
        // Created lazily once and shared by every matching location: a 16x16 opaque grey image.
        if (blank == null) {
            NativeImage pixels = new NativeImage(16, 16, true);
            for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) pixels.m_84988_(x, y, 0xFFB8B8B8);
            blank = new DynamicTexture(pixels);
        }
        return blank;
    }
}
