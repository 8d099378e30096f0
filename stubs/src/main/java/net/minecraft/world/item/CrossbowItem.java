// Stand-in for Minecraft's CrossbowItem: loaded by holding use.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(Properties p) { super(p.use(25)); }
}
