// Stand-in for Minecraft's FriendlyByteBuf: a netty ByteBuf with the game's var-ints, strings and UUIDs.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) { super(source); }
    public FriendlyByteBuf m_130130_(int value) { // writeVarInt
        while ((value & ~0x7F) != 0) { writeByte(value & 0x7F | 0x80); value >>>= 7; }
        writeByte(value);
        return this;
    }
    public int m_130242_() { // readVarInt
        int value = 0, shift = 0; byte b;
        do { b = readByte(); value |= (b & 0x7F) << shift; shift += 7; if (shift > 35) throw new IllegalStateException("VarInt too big"); } while ((b & 0x80) != 0);
        return value;
    }
    public void writeUtf(String s) { byte[] b = s.getBytes(StandardCharsets.UTF_8); m_130130_(b.length); writeBytes(b); }
    public String readUtf() { byte[] b = new byte[m_130242_()]; readBytes(b); return new String(b, StandardCharsets.UTF_8); }
    public void writeUUID(UUID id) { writeLong(id.getMostSignificantBits()); writeLong(id.getLeastSignificantBits()); }
    public UUID readUUID() { return new UUID(readLong(), readLong()); }
}
