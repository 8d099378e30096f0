package dev.evnodex.client.mixin;

import dev.evnodex.client.CipherMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.TitleScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractButton.class)
public abstract class TitleButtonTintMixin extends AbstractWidget {
    private TitleButtonTintMixin() { super(0, 0, 0, 0, null); }

    /** Right after the button sets its colour: the tint, in the widget's own alpha, covers the box; the label is drawn after the reset. */
    @Inject(method = {"renderWidget", "m_87963_"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;m_280246_(FFFF)V",
            shift = At.Shift.AFTER, ordinal = 0), remap = false)
    private void tint(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, CallbackInfo callback) {
        if (Minecraft.m_91087_().f_91080_ instanceof TitleScreen) {
            graphics.m_280246_(0.62F, 0.14F, 0.16F, f_93625_);
            CipherMenu.tintedButtons++;
        }
    }
}
