// Stand-in for Minecraft's NbtIo: reads gzipped binary NBT (the structure file format).
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class NbtIo {
    public static CompoundTag readCompressed(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(new GZIPInputStream(in));
        if (data.readByte() != 10) throw new IOException("Root tag must be a compound");
        data.readUTF();
        return (CompoundTag) read(data, 10);
    }

    private static Tag read(DataInputStream in, int id) throws IOException {
        switch (id) {
            case 1: return new NumericTag((byte) 1, in.readByte());
            case 2: return new NumericTag((byte) 2, in.readShort());
            case 3: return new NumericTag((byte) 3, in.readInt());
            case 4: return new NumericTag((byte) 4, in.readLong());
            case 5: return new NumericTag((byte) 5, in.readFloat());
            case 6: return new NumericTag((byte) 6, in.readDouble());
            case 7: { byte[] a = new byte[in.readInt()]; in.readFully(a); return new NumericTag((byte) 7, a); }
            case 8: return new StringTag(in.readUTF());
            case 9: { ListTag list = new ListTag(); int type = in.readByte(), n = in.readInt(); for (int i = 0; i < n; i++) list.add(read(in, type)); return list; }
            case 10: {
                CompoundTag tag = new CompoundTag();
                for (int type; (type = in.readByte()) != 0; ) { String name = in.readUTF(); tag.m_128365_(name, read(in, type)); }
                return tag;
            }
            case 11: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new NumericTag((byte) 11, a); }
            case 12: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return new NumericTag((byte) 12, a); }
            default: throw new IOException("Bad tag type " + id);
        }
    }
}
