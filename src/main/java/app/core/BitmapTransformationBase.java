package app.core;

import android.graphics.Bitmap;

import java.security.MessageDigest;

/**
 * A transformation of bitmaps, known to caches by the key bytes it adds to a digest.
 */
public abstract class BitmapTransformationBase {
    /**
     * Equal bytes mean a shared cache entry, so every parameter must be added.
     */
    public abstract void updateCacheKey(MessageDigest messageDigest);

    protected abstract Bitmap transform(ResourceContext pool, Bitmap toTransform, int outWidth, int outHeight);
}
