/*
 * Renders bytes as space-separated uppercase hex pairs and parses numeric strings to int with a
 * fallback value.
 */
package utils;

import java.util.Locale;

public abstract class HexUtils {
    public static String bytesToHex(byte[] bytes, int len) {
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < len; j++) {
            // The high nibble is taken after masking to 0..255 so a negative byte indexes
            // correctly. For example, 0xAB gives 171 >> 4 = 10, which is 'A', and 171 & 0x0F = 11,
            // which is 'B'.
            sb.append(HEX_CHARS[(bytes[j] & 0xFF) >> 4]);
            sb.append(HEX_CHARS[bytes[j] & 0x0F]);
            sb.append(' ');
        }
        // trim drops the trailing space; the table is already uppercase.
        return sb.toString().trim().toUpperCase(Locale.US);
    }

    public static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    public static int parseIntOrDefault(String inStr, int defaultValue) {
        try {
            // Parsing as float accepts decimals, and the cast truncates toward zero, so "3.9"
            // gives 3 and "-2.5" gives -2. A null or non-numeric string returns defaultValue.
            float value = Float.parseFloat(inStr);
            return (int)value;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
