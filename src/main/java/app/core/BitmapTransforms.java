package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Bitmap drawing shared by the transformations.
 */
public final class BitmapTransforms {
    /** The flags every transformation draws with. */
    public static final Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    private BitmapTransforms() {}

    /** Draws the bitmap into one of its size from the pool, clipped by the op's rounded rectangle. */
    public static Bitmap roundCorners(ResourceContext pool, Bitmap toTransform, RoundedCornerOp op) {
        // getConfig can return null; ARGB_8888 is used then.
        final Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        final Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        // Set because the clipped corners must stay transparent.
        result.setHasAlpha(true);
        // A copy, so the shared paint keeps its flags unchanged.
        final Paint shaderPaint = new Paint(paint);
        shaderPaint.setAntiAlias(true);
        // CLAMP repeats the edge pixels past the bitmap's bounds.
        shaderPaint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        final Canvas canvas = new Canvas(result);
        // A pooled bitmap may hold old pixels, so it is cleared first.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        op.draw(canvas, shaderPaint, new RectF(0, 0, result.getWidth(), result.getHeight()));
        // Detaches the canvas from the result before the result is returned.
        canvas.setBitmap(null);
        return result;
    }
}
