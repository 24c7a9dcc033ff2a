/*
 * Writes a big-endian int at offset 1 and an over-wide byte, checks the raw bytes, then reads ints
 * back, one of them with the sign bit set.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteUtilTest
{

    @Test
    public void writesBigEndianAndReadsItBack()
    {
        byte[] buf = new byte[6];
        ByteUtil.writeInt(0x01020304, buf, 1);
        ByteUtil.writeByte(0x1ff, buf, 5);
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4, -1}, buf);
        assertEquals(0x01020304, ByteUtil.readInt(buf, 1));
        ByteUtil.writeInt(0x80ff7f01, buf, 0);
        assertEquals(0x80ff7f01, ByteUtil.readInt(buf, 0));
    }
}
