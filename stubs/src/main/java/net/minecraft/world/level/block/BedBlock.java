// Stand-in for Minecraft's BedBlock: a bed a player can sleep in at night.
package net.minecraft.world.level.block;

public class BedBlock extends Block {
    public BedBlock(String name) { super(name, 0.2f, COLLIDE); }
}
