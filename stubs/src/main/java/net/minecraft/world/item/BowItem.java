// Stand-in for Minecraft's BowItem: drawn by holding use.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Properties p) { super(p.use(72000)); }
}
