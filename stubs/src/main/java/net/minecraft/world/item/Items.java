// Stand-in for Minecraft's Items: the item types the mod and the host use.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_220224_ = item("echo_shard", new Item.Properties()); // ECHO_SHARD
    public static final Item f_42754_ = item("crying_obsidian", new Item.Properties()); // CRYING_OBSIDIAN
    public static final Item f_42615_ = item("written_book", new Item.Properties().stacksTo(16)); // WRITTEN_BOOK
    public static final Item f_42383_ = item("iron_sword", new Item.Properties().attack(5)); // IRON_SWORD
    public static final Item f_42384_ = item("iron_shovel", new Item.Properties().attack(3.5f)); // IRON_SHOVEL
    public static final Item f_42385_ = item("iron_pickaxe", new Item.Properties().attack(3)); // IRON_PICKAXE
    public static final Item f_42428_ = item("stone_axe", new Item.Properties().attack(8)); // STONE_AXE
    public static final Item f_42411_ = item("bow", new BowItem(new Item.Properties())); // BOW
    public static final Item CROSSBOW = item("crossbow", new CrossbowItem(new Item.Properties()));
    public static final Item f_42740_ = item("shield", new ShieldItem(new Item.Properties())); // SHIELD
    public static final Item f_42463_ = armor("leather_boots", EquipmentSlot.FEET, 1), f_42467_ = armor("chainmail_boots", EquipmentSlot.FEET, 1),
        f_42471_ = armor("iron_boots", EquipmentSlot.FEET, 2), f_42462_ = armor("leather_leggings", EquipmentSlot.LEGS, 2),
        f_42466_ = armor("chainmail_leggings", EquipmentSlot.LEGS, 4), f_42470_ = armor("iron_leggings", EquipmentSlot.LEGS, 5),
        f_42408_ = armor("leather_chestplate", EquipmentSlot.CHEST, 3), f_42465_ = armor("chainmail_chestplate", EquipmentSlot.CHEST, 5),
        f_42469_ = armor("iron_chestplate", EquipmentSlot.CHEST, 6), f_42407_ = armor("leather_helmet", EquipmentSlot.HEAD, 1),
        f_42464_ = armor("chainmail_helmet", EquipmentSlot.HEAD, 2), f_42468_ = armor("iron_helmet", EquipmentSlot.HEAD, 2);
    static { for (String name : new String[] {"amethyst_shard", "paper", "ghast_tear"}) item(name, new Item.Properties()); } // what recipes take

    private static Item armor(String name, EquipmentSlot slot, int points) { return item(name, new Item.Properties().armor(slot, points)); }
    private static Item item(String name, Item.Properties p) { return item(name, new Item(p)); }
    private static Item item(String name, Item item) { ForgeRegistries.ITEMS.register(new ResourceLocation(name), item); return item; }
}
