package maxicode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import java.lang.reflect.Field;

import org.junit.Test;

public class MaxiCodeReaderTest {
    private static final int MODULE = 6;
    // Ten modules of white: rows sampled without this offset would be wrong past error correction.
    private static final int BORDER = 60;

    /** A mode 4 symbol: the text in code set A (A-Z = 1..26, space = 32), padded with 33. */
    private static int[] codewords(String text) {
        int[] cw = new int[144];
        int[] data = new int[93];
        java.util.Arrays.fill(data, 33);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            data[i] = c == ' ' ? 32 : c - 'A' + 1;
        }
        cw[0] = 4;
        System.arraycopy(data, 0, cw, 1, 9);
        System.arraycopy(data, 9, cw, 20, 84);
        ReedSolomonEncoder rs = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        int[] primary = new int[20];
        System.arraycopy(cw, 0, primary, 0, 10);
        rs.encode(primary, 10);
        System.arraycopy(primary, 10, cw, 10, 10);
        // The secondary message is two interleaved blocks, even and odd positions from 20 on.
        for (int parity = 0; parity < 2; parity++) {
            int[] block = new int[62];
            for (int i = 0; i < 42; i++) {
                block[i] = cw[20 + 2 * i + parity];
            }
            rs.encode(block, 20);
            for (int i = 0; i < 20; i++) {
                cw[104 + 2 * i + parity] = block[42 + i];
            }
        }
        return cw;
    }

    /** Draws the symbol's 33 rows of 30 modules, odd rows shifted half a module, on white. */
    private static BinaryBitmap image(int[] cw) throws Exception {
        Field f = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser").getDeclaredField("BITNR");
        f.setAccessible(true);
        int[][] bitnr = (int[][]) f.get(null);
        int width = 30 * MODULE + MODULE / 2 + 2 * BORDER;
        int height = 33 * MODULE + 2 * BORDER;
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int bit = bitnr[y][x];
                if (bit >= 0 && ((cw[bit / 6] >> (5 - bit % 6)) & 1) != 0) {
                    int left = BORDER + x * MODULE + (y % 2) * MODULE / 2;
                    for (int py = 0; py < MODULE; py++) {
                        for (int px = 0; px < MODULE; px++) {
                            pixels[(BORDER + y * MODULE + py) * width + left + px] = 0xFF000000;
                        }
                    }
                }
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }

    @Test
    public void readsTheTextOfASymbolInsideAWhiteBorder() throws Exception {
        assertEquals("HELLO MAXICODE", new MaxiCodeReader().decode(image(codewords("HELLO MAXICODE"))).getText());
    }

    @Test(expected = NotFoundException.class)
    public void blankImageHasNoSymbol() throws Exception {
        int[] white = new int[60 * 60];
        java.util.Arrays.fill(white, 0xFFFFFFFF);
        new MaxiCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(60, 60, white))));
    }
}
