// Stand-in for Minecraft's CreativeModeTab: a page of the creative inventory, filled by BuildCreativeModeTabContentsEvent.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

public class CreativeModeTab {
    public final List<ItemStack> items = new ArrayList<>();
}
