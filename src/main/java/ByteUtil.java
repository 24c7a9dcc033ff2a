/**
 * Reads and writes big-endian 32-bit integers, and single bytes, in byte arrays at a given offset.
 */
public final class ByteUtil {
    public static final int readInt(byte[] data, int offset) {
        int result = ((data[offset] & 0xFF) << 24)
                | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8)
                | (data[offset + 3] & 0xFF);
        return result;
    }

    public static final void writeInt(int value, byte[] buf, int offset) {
        for (int i = 3; i >= 0; --i) {
            // Fills from the last byte backwards, so 0x01020304 is stored as 01 02 03 04; the cast
            // keeps only the low 8 bits.
            buf[offset + i] = (byte) value;
            value >>= 8;
        }
    }

    public static final void writeByte(int value, byte[] buf, int offset) {
        buf[offset] = (byte) value;
    }
}
