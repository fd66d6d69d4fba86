package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws the rounded rectangle of a rounded-corner transformation, whose radius is folded to 0.
 */
public final class RoundedCornerOp {
    void draw(Canvas canvas, Paint paint, RectF bounds) {
        // With both radii 0, this draws the same as drawRect.
        canvas.drawRoundRect(bounds, 0, 0, paint);
    }
}
