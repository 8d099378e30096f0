// Stand-in for Minecraft's ClientboundSetTitlesAnimationPacket: fade-in, stay and fade-out ticks of titles.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) implements Packet<Object> {
    @Override public String toString() { return "[title timing] " + fadeIn + "/" + stay + "/" + fadeOut; }
}
