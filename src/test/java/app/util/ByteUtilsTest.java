package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteUtilsTest {

    @Test
    public void readsBigEndianAtAnOffset() {
        byte[] bytes = {9, (byte) 0xFF, (byte) 0xFE, (byte) 0x80, 0x01, 0x3F, (byte) 0xC0, 0, 0};
        // High bytes keep their place instead of spreading a sign.
        assertEquals(0xFFFE8001, ByteUtils.readInt(bytes, 1));
        assertEquals(1.5f, ByteUtils.readFloat(bytes, 5), 0f);
    }
}
