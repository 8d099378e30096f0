// Stand-in for Minecraft's CreativeModeTabs: the keys of the creative tabs.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = ResourceKey.create("creative_mode_tab", "building_blocks");
    public static final ResourceKey<CreativeModeTab> COMBAT = ResourceKey.create("creative_mode_tab", "combat");
    public static final ResourceKey<CreativeModeTab> f_256731_ = ResourceKey.create("creative_mode_tab", "spawn_eggs"); // SPAWN_EGGS
    public static final List<ResourceKey<CreativeModeTab>> ALL = List.of(BUILDING_BLOCKS, COMBAT, f_256731_);
}
