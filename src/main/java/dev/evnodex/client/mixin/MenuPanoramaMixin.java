package dev.evnodex.client.mixin;

import dev.evnodex.client.CipherMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.PanoramaRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PanoramaRenderer.class)
public abstract class MenuPanoramaMixin {
    /**
     * Cancelling at HEAD replaces the panorama render entirely, so nothing vanilla is drawn under
     * the custom background.
     */
    @Inject(method = {"render", "m_110003_"}, at = @At("HEAD"), cancellable = true, remap = false)
    private void background(float delta, float alpha, CallbackInfo callback) {
        // Other screens keep the normal panorama.
        if (Minecraft.m_91087_().f_91080_ instanceof TitleScreen) {
            CipherMenu.background();
            callback.cancel();
        }
    }
}
