/*
 * Turns raw image bytes into an ARGB_8888 Bitmap. createBitmap picks the decoding from the buffer
 * length: four bytes per pixel go through convertToArgb, and two one-bit planes go through
 * decodeMasks. Both can call drawOutline, which sets a pixel to black or white and paints its
 * eight neighbours in the opposite colour. The result is null when the length matches neither
 * layout or the buffer is too short.
 */
package app.stream;

import android.graphics.Bitmap;

public abstract class BitmapUtils {
    public static Bitmap createBitmap(byte[] buf, int bufferLen, int width, int height, int imageSize, int videoWidth) {
        Bitmap bitmap = null;
        // 32-bit layout: exactly four bytes per pixel.
        if (width * height * 4 == bufferLen) {
            if (buf != null && buf.length >= bufferLen) {
                int[] mapData = convertToArgb(buf, width, bufferLen);
                bitmap = Bitmap.createBitmap(mapData, 0, width, width, height, Bitmap.Config.ARGB_8888);
            }
        } else {
            // Two-plane layout: length is the byte size of each one-bit plane, with videoWidth
            // bytes per row; e.g. width 32, height 32 and videoWidth 4 give length 128, bufferLen
            // 256 and 128 * 8 = 1024 decoded pixels.
            int length = videoWidth * height;
            //判断颜色及掩码
            if (length * 2 == bufferLen && buf != null) {
                try {
                    if (buf.length >= bufferLen) {
                        byte[] colorValue = new byte[length];
                        // The first plane is used as the mask and the second as the colour bits.
                        System.arraycopy(buf, length, colorValue, 0, length);
                        byte[] mask = new byte[length];
                        System.arraycopy(buf, 0, mask, 0, length);
                        int[] mapData = decodeMasks(colorValue, mask, width, length);
                        bitmap = Bitmap.createBitmap(mapData, 0, width, width, height, Bitmap.Config.ARGB_8888);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 处理鼠标颜色值
     */
    public static int[] convertToArgb(byte[] buf, int wdith, int bufferLen) {
        // Pixels are read as B, G, R, A bytes. buf itself is changed in place when alpha is filled
        // in.
        int[] mapData = new int[bufferLen / 4];
        // The image counts as having alpha only if at least one alpha byte is non-zero.
        boolean hasAlpha = false;
        for (int i = 0; i < mapData.length; i++) {
            if (buf[i * 4 + 3] != 0) {
                hasAlpha = true;
                break;
            }
        }

        // 是否是掩码
        int maskColor = 0;
        boolean containsTransparentBlack = false;
        boolean maskDrawingSucceeded = true;

        // Without alpha, any pixel with colour becomes opaque, and pure black stays transparent.
        for (int i = 0; i < mapData.length; i++) {
            // 颜色值没有渐变
            if (!hasAlpha && (buf[i * 4] != 0 || buf[i * 4 + 1] != 0 || buf[i * 4 + 2] != 0) && buf[i * 4 + 3] == 0) {
                // 将颜色值转为实体
                buf[i * 4 + 3] = (byte) 0xFF;
            }

            // 将整型的颜色值转为int类型的ARGB
            mapData[i] = (buf[i * 4] & 0xFF) | ((buf[i * 4 + 1] & 0xFF) << 8) |
                    ((buf[i * 4 + 2] & 0xFF) << 16) | ((buf[i * 4 + 3] & 0xFF) << 24);

            // 判断是否是掩码
            if (maskDrawingSucceeded) {
                // The image counts as a mask only if every non-transparent pixel has one colour,
                // either opaque white or opaque black. The first such pixel fixes maskColor, and
                // any other colour clears maskDrawingSucceeded for good; e.g. white followed by
                // black fails.
                if (mapData[i] != 0) {
                    if (mapData[i] == 0xFFFFFFFF && (!containsTransparentBlack || maskColor == 0xFFFFFFFF)) {
                        containsTransparentBlack = true;
                        maskColor = 0xFFFFFFFF;
                    } else if (mapData[i] == 0xFF000000 && (!containsTransparentBlack || maskColor == 0xFF000000)) {
                        containsTransparentBlack = true;
                        maskColor = 0xFF000000;
                    } else {
                        maskDrawingSucceeded = false;
                    }
                }
            }
        }
        // 掩码在这里
        if (maskDrawingSucceeded && containsTransparentBlack) {
            // Black mask pixels get a white border and white ones get a black border. Borders
            // never equal maskColor, so this pass does not revisit them.
            for (int i = 0; i < mapData.length; i++) {
                if (mapData[i] == maskColor) {
                    drawOutline(mapData, i, wdith, maskColor != 0xFFFFFFFF);
                }
            }
        }
        return mapData;
    }

    /**
     * 将颜色位与掩码位逐位解码为ARGB像素
     */
    public static int[] decodeMasks(byte[] colorValue, byte[] masks, int width, int length) {
        // Each byte holds eight pixels, most significant bit first, so the output has eight ints
        // per input byte.
        int[] realMaskData = new int[colorValue.length * 8];
        int maskTableIndex = 0;
        for (int i = 0; i < colorValue.length; i++) {
            for (int bit = 7; bit >= 0; bit--) {
                int flag = 1 << bit;
                // Colour bit 0 with mask bit 1 gives opaque white.
                if ((colorValue[i] & flag) == 0 && (masks[i] & flag) != 0) {
                    realMaskData[maskTableIndex] = 0xFFFFFFFF;
                    maskTableIndex++;
                }

                // Colour bit 1 with mask bit 1 gives opaque black with a white border.
                if ((colorValue[i] & flag) != 0 && (masks[i] & flag) != 0) {
                    realMaskData[maskTableIndex] = 0xFF000000;
                    drawOutline(realMaskData, maskTableIndex, width, true);
                    maskTableIndex++;
                }

                // Both bits 0 give a transparent pixel, unless an earlier border already made this
                // pixel white.
                if ((colorValue[i] & flag) == 0 && (masks[i] & flag) == 0) {
                    if (realMaskData[maskTableIndex] != 0xFFFFFFFF) {
                        realMaskData[maskTableIndex] = 0;
                    }
                    maskTableIndex++;
                }

                // Colour bit 1 with mask bit 0: drawOutline also sets this pixel black with a
                // white border.
                if ((colorValue[i] & flag) != 0 && (masks[i] & flag) == 0) {
                    drawOutline(realMaskData, maskTableIndex, width, true);
                    maskTableIndex++;
                }
            }

        }

        return realMaskData;
    }
    public static void drawOutline(int[] maskData, int position, int width, boolean xorStyle)
    {
        // xorStyle true draws a black pixel with a white border; false draws a white pixel with a
        // black border.
        int borderColor = xorStyle ? 0xFFFFFFFF : 0xFF000000;
        int maskColor = xorStyle ? 0xFF000000 : 0xFFFFFFFF;
        // The row count is rounded up; e.g. 1024 pixels at width 32 give 32 rows. The test row + 2
        // <= maxRows means a row below exists.
        int maxRows = maskData.length / width + (maskData.length % width != 0 ? 1 : 0);
        int col = position % width;
        int row = position / width;

        // Draw left
        if (col != 0 && maskData[position - 1] != maskColor) {
            maskData[position - 1] = borderColor;
        }

        // Draw upper left
        if (row > 0 && col != 0 && maskData[position - 1 - width] != maskColor) {
            maskData[position - 1 - width] = borderColor;
        }

        // Draw lower left
        if (row + 2 <= maxRows && col != 0 && maskData[position - 1 + width] != maskColor) {
            maskData[position - 1 + width] = borderColor;
        }

        // Draw top
        if (row > 0 && maskData[position - width] != maskColor) {
            maskData[position - width] = borderColor;
        }

        // Draw bottom
        if (row + 2 <= maxRows && maskData[position + width] != maskColor) {
            maskData[position + width] = borderColor;
        }

        // Draw upper right
        if (row > 0 && (position + 1) % width != 0 && maskData[position + 1 - width] != maskColor) {
            maskData[position + 1 - width] = borderColor;
        }

        // Draw right
        if ((position + 1) % width != 0 && maskData[position + 1] != maskColor) {
            maskData[position + 1] = borderColor;
        }

        // Draw lower right
        if (row + 2 <= maxRows && (position + 1) % width != 0 && maskData[position + 1 + width] != maskColor) {
            maskData[position + 1 + width] = borderColor;
        }

        // Draw our actual value last
        maskData[position] = maskColor;
    }

}
