/*
 * Pixmaps live in a static map from handles to Pixels records, with handles taken from a counter
 * that starts at 1 and only grows. newPixmap and load add a record to the map and free removes it.
 * Every pixel read or write goes through get and put, which convert between the stored format and
 * one RGBA8888 int. load first rotates each ImageIO ARGB value into that RGBA order.
 */
package device;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for libGDX 0.9.9's native gdx2d library behind Gdx2DPixmap: a pixmap is a direct byte
 * buffer in its Gdx2D format (1 alpha, 2 luminance-alpha, 3 RGB888, 4 RGBA8888, 5 RGB565,
 * 6 RGBA4444; 16-bit pixels little-endian) and images (PNG, JPEG) are decoded with javax.imageio.
 * Drawing one pixmap onto another (as Texture does to change a pixmap's format) copies pixels
 * nearest-neighbour, without blending.
 */
@Implements(className = "com.badlogic.gdx.graphics.g2d.Gdx2DPixmap", isInAndroidSdk = false)
public class ShadowGdx2DPixmap {
    private static final int[] BYTES_PER_PIXEL = {0, 1, 2, 3, 4, 2, 2};
    private static final Map<Long, Pixels> pixmaps = new HashMap<>();
    private static long lastHandle;

    private static final class Pixels {
        final ByteBuffer buffer;
        final int width, height, format;

        Pixels(int width, int height, int format) {
            buffer = ByteBuffer.allocateDirect(width * height * BYTES_PER_PIXEL[format]);
            this.width = width;
            this.height = height;
            this.format = format;
        }
    }

    /** Decodes the image; format 0 keeps the image's own (RGBA8888 with alpha, else RGB888). */
    @Implementation
    protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat)
            throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
        if (image == null) {
            return null;
        }
        int width = image.getWidth(), height = image.getHeight();
        int format = requestedFormat != 0 ? requestedFormat : image.getColorModel().hasAlpha() ? 4 : 3;
        ByteBuffer pixels = newPixmap(nativeData, width, height, format);
        int[] argb = image.getRGB(0, 0, width, height, null, 0, width);
        Pixels pixmap = pixmaps.get(nativeData[0]);
        for (int i = 0; i < argb.length; i++) {
            put(pixmap, i, argb[i] << 8 | argb[i] >>> 24);
        }
        return pixels;
    }

    @Implementation
    protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
        Pixels pixmap = new Pixels(width, height, format);
        pixmaps.put(++lastHandle, pixmap);
        nativeData[0] = lastHandle;
        nativeData[1] = width;
        nativeData[2] = height;
        nativeData[3] = format;
        return pixmap.buffer;
    }

    @Implementation
    protected static void free(long pixmap) {
        pixmaps.remove(pixmap);
    }

    @Implementation
    protected static void clear(long pixmap, int color) {
        Pixels pixels = pixmaps.get(pixmap);
        for (int i = 0; i < pixels.width * pixels.height; i++) {
            put(pixels, i, color);
        }
    }

    @Implementation
    protected static void drawPixmap(long src, long dst, int srcX, int srcY, int srcWidth, int srcHeight,
            int dstX, int dstY, int dstWidth, int dstHeight) {
        Pixels from = pixmaps.get(src), to = pixmaps.get(dst);
        for (int y = 0; y < dstHeight; y++) {
            for (int x = 0; x < dstWidth; x++) {
                int fromX = srcX + x * srcWidth / dstWidth, fromY = srcY + y * srcHeight / dstHeight;
                int toX = dstX + x, toY = dstY + y;
                if (fromX >= 0 && fromY >= 0 && fromX < from.width && fromY < from.height
                        && toX >= 0 && toY >= 0 && toX < to.width && toY < to.height) {
                    put(to, toY * to.width + toX, get(from, fromY * from.width + fromX));
                }
            }
        }
    }

    /** The RGBA8888 colour of pixel i. */
    private static int get(Pixels pixels, int i) {
        int bytes = BYTES_PER_PIXEL[pixels.format], value = 0;
        for (int k = 0; k < bytes; k++) {
            value = value << 8 | pixels.buffer.get(i * bytes + k) & 0xff;
        }
        switch (pixels.format) {
            case 1: return 0xffffff00 | value;
            case 2: return (value >>> 8) * 0x01010100 | value & 0xff;
            case 3: return value << 8 | 0xff;
            case 5:
                value = Integer.reverseBytes(value) >>> 16;
                return (value >>> 11) * 255 / 31 << 24 | (value >>> 5 & 63) * 255 / 63 << 16
                        | (value & 31) * 255 / 31 << 8 | 0xff;
            case 6:
                value = Integer.reverseBytes(value) >>> 16;
                return (value >>> 12) * 17 << 24 | (value >>> 8 & 15) * 17 << 16 | (value >>> 4 & 15) * 17 << 8
                        | (value & 15) * 17;
            default: return value;
        }
    }

    /** Stores the RGBA8888 colour as pixel i in the pixmap's format. */
    private static void put(Pixels pixels, int i, int color) {
        int value;
        switch (pixels.format) {
            case 1: value = color & 0xff; break;
            case 2:
                value = (int) (0.2126f * (color >>> 24) + 0.7152f * (color >>> 16 & 0xff)
                        + 0.0722f * (color >>> 8 & 0xff)) << 8 | color & 0xff;
                break;
            case 3: value = color >>> 8; break;
            case 5:
                value = Integer.reverseBytes((color >>> 27) << 11 | (color >>> 18 & 63) << 5 | color >>> 11 & 31) >>> 16;
                break;
            case 6:
                value = Integer.reverseBytes((color >>> 28) << 12 | (color >>> 20 & 15) << 8 | (color >>> 12 & 15) << 4
                        | color >>> 4 & 15) >>> 16;
                break;
            default: value = color;
        }
        int bytes = BYTES_PER_PIXEL[pixels.format];
        for (int k = 0; k < bytes; k++) {
            pixels.buffer.put(i * bytes + k, (byte) (value >>> 8 * (bytes - 1 - k)));
        }
    }
}
