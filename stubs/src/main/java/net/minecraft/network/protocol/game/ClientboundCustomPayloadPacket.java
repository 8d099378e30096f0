// Stand-in for Minecraft's ClientboundCustomPayloadPacket: a mod channel message, shown as the message it decodes to.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraftforge.network.simple.SimpleChannel;

public record ClientboundCustomPayloadPacket(SimpleChannel channel, FriendlyByteBuf data) implements Packet<Object> {
    @Override public String toString() { return "[" + channel.name() + "] " + channel.decode(new FriendlyByteBuf(data.copy())); }
}
