package app.util;

/**
 * 涉及字节、byte的工具类
 *  
 */

public abstract class ByteUtils {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
     
    /**
     * Reads a big-endian int starting at startPos.
     */
    public static int readInt(byte[] bytes, int startPos) {
         byte b4 = bytes[startPos + 0];
         byte b3 = bytes[startPos + 1];
         byte b2 = bytes[startPos + 2];
         byte b1 = bytes[startPos + 3];
         // The masks drop the sign extension of each byte. For example, bytes 00 00 01 02 give
         // 258.
         return 0 | b1 & 0xFF
                 | b2 << 8 & 0xFF00
                 | b3 << 16 & 0xFF0000
                 | b4 << 24 & 0xFF000000;
    }

    public static float readFloat(byte[] bytes, int startPos) {
        // Same byte order, with the bits taken as an IEEE 754 float.
        return Float.intBitsToFloat(readInt(bytes, startPos));
    }

}
