// Stand-in for Forge's NamedGuiOverlay: a HUD layer id.
package net.minecraftforge.client.gui.overlay;

public record NamedGuiOverlay(net.minecraft.resources.ResourceLocation id) { }
