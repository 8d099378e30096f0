// Stand-in for Minecraft's TextureManager: PNGs, host-made atlas and skins.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class TextureManager {
    private static final String COLOURS = "grass5d9b3a dirt866043 stone7f7f7f sanddbcfa3 netherrack6f3534 water3f76e4 torchffd060 red9e2020";
    private static final Map<Block, Integer> CELLS = new IdentityHashMap<>();
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    public AbstractTexture m_118506_(ResourceLocation id) { return textures.computeIfAbsent(id, this::load); } // getTexture
    public static int cell(Block b) { // in the atlas: the block's place in the registry
        if (CELLS.isEmpty()) for (Block k : ForgeRegistries.BLOCKS.getValues()) CELLS.put(k, CELLS.size());
        return CELLS.getOrDefault(b, 0);
    }
    /** Atlas: a 16x16 cell per block type; skins: plain; else the PNG, or a magenta-black checker. */
    private AbstractTexture load(ResourceLocation id) {
        String p = id.m_135815_();
        boolean atlas = p.equals("textures/atlas/blocks.png"), skin = p.matches("skins/.*|textures/entity/player/.*");
        var img = new NativeImage(atlas ? 256 : skin ? 64 : 16, atlas ? 256 : skin ? 64 : 16, true);
        if (atlas) for (Block b : ForgeRegistries.BLOCKS.getValues()) {
            int base = b.toString().hashCode() & 0x7F7F7F | 0x202020, n = cell(b);
            for (String kv : COLOURS.split(" ")) if (b.toString().contains(kv.substring(0, kv.length() - 6))) base = Integer.parseInt(kv.substring(kv.length() - 6), 16);
            for (int i = 0; i < 256; i++) img.set(n % 16 * 16 + i % 16, n / 16 * 16 + i / 16, 0xFF000000 | base - ((i * 7919 + n) * 0x2F6B >>> 9 & 15) * 0x010101);
        } else if (skin) { // skin tone, hair, eyes, shirt (from the path for profile skins), sleeves, trousers
            int shirt = p.startsWith("skins/") ? p.hashCode() | 0xFF000000 : 0xFF1FA3A8, tone = 0xFFC8926E, pants = 0xFF3A3A9A;
            int[] r = {0, 0, 32, 16, tone, 8, 0, 16, 10, 0xFF3B2A1A, 9, 12, 11, 13, -1, 13, 12, 15, 13, -1, 16, 16, 40, 32, shirt, 40, 16, 56, 32, tone, 40, 16, 56, 22, shirt,
                32, 48, 48, 64, tone, 32, 48, 48, 54, shirt, 0, 16, 16, 32, pants, 16, 48, 32, 64, pants};
            for (int k = 0; k < r.length; k += 5) for (int y = r[k + 1]; y < r[k + 3]; y++) for (int x = r[k]; x < r[k + 2]; x++) img.set(x, y, r[k + 4]);
        } else try (var in = getClass().getClassLoader().getResourceAsStream("assets/" + id.m_135827_() + "/" + p)) {
            img = new NativeImage(javax.imageio.ImageIO.read(in));
        } catch (Exception e) {
            for (int i = 0; i < 256; i++) img.set(i % 16, i / 16, (i % 16 < 8) == (i < 128) ? 0xFFF800F8 : 0xFF000000);
        }
        return new DynamicTexture(img);
    }
}
