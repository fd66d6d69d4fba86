package app.core;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Transformation that rounds the corners of a bitmap.
 */
public final class RoundedCornersTransformation extends BitmapTransformationBase {
    /**
     * The cache key identity is these bytes followed by a radius of 0.
     */
    public static final byte[] ID = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(CacheKeys.CHARSET);

    @Override
    public final boolean equals(Object obj) {
        // All instances are equal, which matches the constant hash code and cache key.
        if(obj instanceof RoundedCornersTransformation) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return BitmapSizeUtils.hashOf(-569625254, BitmapSizeUtils.hashOf(0, 17));
    }

    @Override
    public final void updateCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
        messageDigest.update(ByteBuffer.allocate(4).putInt(0).array());
    }

    @Override
    public final Bitmap transform(ResourceContext pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The radius is folded to 0, the radius the cache key records, so the corners come out
        // square.
        return BitmapTransforms.roundCorners(pool, toTransform, new RoundedCornerOp());
    }
}
