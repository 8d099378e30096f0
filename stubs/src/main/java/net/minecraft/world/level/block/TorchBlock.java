// Stand-in for Minecraft's TorchBlock: a light source without collision.
package net.minecraft.world.level.block;

public class TorchBlock extends Block {
    public TorchBlock(String name) { super(name, 0, LIGHT | REPLACEABLE); }
}
