// Stand-in for Minecraft's PacketByteBuf (class_2540), written for this project from the mod's
// calls: a growable byte buffer with the game's encodings (var-ints, UUIDs as two longs).
package net.minecraft;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

public class class_2540 {
    private byte[] data;
    private int writer;
    private int reader;

    public class_2540() {
        this(new byte[64], 0);
    }

    public class_2540(byte[] bytes) {
        this(bytes.clone(), bytes.length);
    }

    private class_2540(byte[] data, int writer) {
        this.data = data;
        this.writer = writer;
    }

    public byte[] toByteArray() { return Arrays.copyOf(data, writer); }

    public int readableBytes() { return writer - reader; }

    public class_2540 writeByte(int b) {
        if (writer == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writer++] = (byte) b;
        return this;
    }

    public byte readByte() {
        if (reader >= writer) throw new IndexOutOfBoundsException("read past the end of the buffer");
        return data[reader++];
    }

    private void writeFixed(long v, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) writeByte((int) (v >>> (8 * i)));
    }

    private long readFixed(int bytes) {
        long v = 0;
        for (int i = 0; i < bytes; i++) v = (v << 8) | (readByte() & 0xFF);
        return v;
    }

    public class_2540 method_52964(boolean value) { return writeByte(value ? 1 : 0); }

    public boolean readBoolean() { return readByte() != 0; }

    public class_2540 writeInt(int value) { writeFixed(value, 4); return this; }

    public int readInt() { return (int) readFixed(4); }

    public class_2540 writeLong(long value) { writeFixed(value, 8); return this; }

    public long readLong() { return readFixed(8); }

    public class_2540 method_52941(float value) { return writeInt(Float.floatToIntBits(value)); }

    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    public class_2540 method_52940(double value) { return writeLong(Double.doubleToLongBits(value)); }

    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public class_2540 method_10791(long value) {
        while ((value & ~0x7FL) != 0) {
            writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte((int) value);
    }

    public long method_10792() {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 70) throw new IllegalStateException("VarLong too big");
            byte b = readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public class_2540 method_10797(UUID id) {
        writeLong(id.getMostSignificantBits());
        return writeLong(id.getLeastSignificantBits());
    }

    public UUID method_10790() { return new UUID(readLong(), readLong()); }

    /**
     * No length limit is checked here; the game's string writer rejects strings longer than 32767
     * characters with an encoder exception.
     */
    public class_2540 method_10814(String s) {
        byte[] b = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        method_10804(b.length);
        for (byte x : b) writeByte(x);
        return this;
    }

    public String method_19772() {
        // The length is used as read; the game checks it against a maximum first and fails with a
        // decoder exception.
        byte[] b = new byte[method_10816()];
        for (int i = 0; i < b.length; i++) b[i] = readByte();
        return new String(b, java.nio.charset.StandardCharsets.UTF_8);
    }
}
