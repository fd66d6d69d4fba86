package app.core;

import android.graphics.Bitmap;

/**
 * Hash and size arithmetic for bitmaps and their transformations.
 */
public final class BitmapSizeUtils {
    private BitmapSizeUtils() {}

    /** Folds value into the running hash acc. */
    public static int hashOf(int value, int acc) {
        // For example, hashOf(5, 1) is 36. Overflow wraps silently.
        return acc * 31 + value;
    }

    public static int getBytesPerPixel(Bitmap.Config config) {
        // ARGB_8888 and any config not listed count as 4 bytes.
        switch (config) {
            case ALPHA_8:
                return 1;
            case RGB_565:
            case ARGB_4444:
                return 2;
            case RGBA_F16:
                return 8;
            default:
                return 4;
        }
    }
}
