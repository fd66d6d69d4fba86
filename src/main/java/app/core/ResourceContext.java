package app.core;

import android.graphics.Bitmap;

/**
 * Gives transformations the bitmaps they draw into; it keeps no pool, so each is made anew.
 */
public class ResourceContext {
    public Bitmap get(int width, int height, Bitmap.Config config) {
        // Each call allocates a new bitmap for the caller. Width or height of 0 or less throws
        // IllegalArgumentException.
        return Bitmap.createBitmap(width, height, config);
    }
}
