package dev.evnodex.client.mixin;

import dev.evnodex.client.TextureVoid;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TextureManager.class)
public abstract class TextureVoidMixin {
    /**
     * Injected at HEAD so a replacement is returned before the vanilla lookup runs; both names are
     * listed so either one matches.
     */
    @Inject(
            method = {"getTexture(Lnet/minecraft/resources/ResourceLocation;)Lnet/minecraft/client/renderer/texture/AbstractTexture;", "m_118506_(Lnet/minecraft/resources/ResourceLocation;)Lnet/minecraft/client/renderer/texture/AbstractTexture;"},
            at = @At("HEAD"), cancellable = true, remap = false
    )
    private void erase(ResourceLocation location, CallbackInfoReturnable<AbstractTexture> callback) {
        AbstractTexture replacement = TextureVoid.replacement(location);
        // Null means no replacement; the call then continues normally.
        if (replacement != null) {
            callback.setReturnValue(replacement);
        }
    }
}
