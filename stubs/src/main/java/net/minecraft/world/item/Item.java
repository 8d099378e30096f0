// Stand-in for Minecraft's Item: an item type with its stack size, attack bonus, armour and use time.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public final int maxStackSize, useDuration, defense;
    public final float attackBonus;
    public final EquipmentSlot armorSlot;

    public Item(Properties p) { maxStackSize = p.stack; attackBonus = p.attack; armorSlot = p.slot; defense = p.defense; useDuration = p.use; }
    @Override public Item m_5456_() { return this; }
    /** Right-click on a block with this item; nothing happens for plain items. */
    public InteractionResult useOn(ServerLevel level, Player player, BlockPos pos, ItemStack stack) { return InteractionResult.PASS; }
    @Override public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this)); }

    public static class Properties {
        int stack = 64, defense, use; float attack; EquipmentSlot slot;

        public Properties stacksTo(int n) { stack = n; return this; }
        public Properties attack(float bonus) { attack = bonus; return stacksTo(1); }
        public Properties armor(EquipmentSlot s, int points) { slot = s; defense = points; return stacksTo(1); }
        public Properties use(int ticks) { use = ticks; return stacksTo(1); }
    }
}
