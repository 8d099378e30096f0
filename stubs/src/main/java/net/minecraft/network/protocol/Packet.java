// Stand-in for Minecraft's Packet: something the server sends a client; its toString is what the player gets.
package net.minecraft.network.protocol;

public interface Packet<T> { }
