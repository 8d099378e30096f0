// Stand-in for Minecraft's ClientboundSetTimePacket: the time of day a client shows.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundSetTimePacket(long gameTime, long dayTime, boolean daylightCycle) implements Packet<Object> {
    @Override public String toString() { return "[time] day time " + dayTime + (daylightCycle ? "" : " (frozen)"); }
}
