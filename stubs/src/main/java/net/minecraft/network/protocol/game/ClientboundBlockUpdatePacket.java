// Stand-in for Minecraft's ClientboundBlockUpdatePacket: what one client shows at a block position.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.state.BlockState;

public record ClientboundBlockUpdatePacket(BlockPos pos, BlockState state) implements Packet<Object> {
    @Override public String toString() { return "[seen block] " + pos + " shows " + state; }
}
