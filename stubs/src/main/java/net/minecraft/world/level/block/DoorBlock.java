// Stand-in for Minecraft's DoorBlock: a one-block door that blocks movement only while closed.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class DoorBlock extends Block {
    public static final BooleanProperty f_52727_ = new BooleanProperty("open"); // OPEN

    public DoorBlock(String name) { super(name, 3, 0); }
    @Override protected Map<BooleanProperty, Boolean> properties() { return Map.of(f_52727_, false); }
    @Override public boolean collides(BlockState state) { return !state.getValue(f_52727_); }
}
