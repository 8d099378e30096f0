// Stand-in for Forge's BuildCreativeModeTabContentsEvent: fired per creative tab for mods to add items.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> key;
    private final CreativeModeTab tab;

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> key, CreativeModeTab tab) { this.key = key; this.tab = tab; }
    public ResourceKey<CreativeModeTab> getTabKey() { return key; }
    public void m_246326_(ItemLike item) { tab.items.add(new ItemStack(item)); } // accept
}
