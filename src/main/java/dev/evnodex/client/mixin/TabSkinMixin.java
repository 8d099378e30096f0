package dev.evnodex.client.mixin;

import dev.evnodex.EvnoDex;
import dev.evnodex.FalseJoin;

import java.util.UUID;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerInfo.class)
public abstract class TabSkinMixin {
    @Inject(method = {"getSkinLocation", "m_105337_"}, at = @At("HEAD"), cancellable = true, remap = false)
    private void cry0Skin(CallbackInfoReturnable<ResourceLocation> callback) {
        UUID id = ((PlayerInfo) (Object) this).m_105312_().getId();
        // Only an entry whose ID equals FalseJoin.ID gets the fixed cry_0 texture; for others the
        // return value stays unset, so the normal lookup runs.
        if (id.equals(FalseJoin.ID)) {
            callback.setReturnValue(new ResourceLocation(EvnoDex.ID, "textures/entity/cry_0.png"));
        }
    }
}
