// Stand-in for Minecraft's ShieldItem: blocks while held in use.
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(Properties p) { super(p.use(72000)); }
}
