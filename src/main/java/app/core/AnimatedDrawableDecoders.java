/*
 * Two decoders turn a ByteBuffer or an InputStream that ImageDecoderHelper recognises as animated
 * WebP into a ValueSource built by ImageDecoderHelper.decodeAnimated. DrawableResource wraps an
 * AnimatedImageDrawable, estimates its memory cost and stops it on reset.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.nio.ByteBuffer;

@Deprecated
@DeprecatedAnnotation
public final class AnimatedDrawableDecoders {
    public static final class ByteBufferDecoder implements ResourceDecoder<ByteBuffer, Drawable> {
        @Override
        public final boolean handles(Object model, DecodeOptions options) {
            ByteBuffer byteBuffer = (ByteBuffer) model;
            // duplicate() shares the bytes but has its own position, so the check leaves the
            // caller's buffer position unchanged for the later decode.
            return ImageDecoderHelper.isAnimatedWebp(byteBuffer.duplicate());
        }

        @Override
        public final ValueSource decode(Object model, int width, int height, DecodeOptions options) {
            return ImageDecoderHelper.decodeAnimated(ImageDecoderHelper.createSourceFromBuffer((ByteBuffer) model));
        }
    }

    public static final class InputStreamDecoder implements ResourceDecoder<InputStream, Drawable> {
        @Override
        public final boolean handles(Object model, DecodeOptions options) {
            InputStream inputStream = (InputStream) model;
            return ImageDecoderHelper.isAnimatedWebp(inputStream);
        }

        @Override
        public final ValueSource decode(Object model, int width, int height, DecodeOptions options) {
            // The stream is read into a ByteBuffer, so decoding uses the same buffer-based source
            // as ByteBufferDecoder.
            return ImageDecoderHelper.decodeAnimated(ImageDecoderHelper.createSourceFromBuffer(StreamUtils.toByteBuffer((InputStream) model)));
        }
    }

    // Holds the decoded drawable, which the calls below report on and reset.
    public static final class DrawableResource implements ValueSource<Drawable> {
        private final AnimatedImageDrawable drawable;

        public DrawableResource(AnimatedImageDrawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public final void reset() {
            // Stops playback, then removes every registered animation callback, so a reset
            // drawable sends no further frame notifications.
            drawable.stop();
            drawable.clearAnimationCallbacks();
        }

        @Override
        public final Object get() {
            return drawable;
        }

        @Override
        public final int getCount() {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Intrinsic size times bytes per pixel, doubled; with 4 bytes per pixel a 100×50
            // drawable gives 4 × 100 × 50 × 2 = 40000.
            return BitmapSizeUtils.getBytesPerPixel(Bitmap.Config.ARGB_8888) * width * height * 2;
        }

        @Override
        public final Class getDataClass() {
            // Reports Drawable as the data type; get returns the animated drawable.
            return Drawable.class;
        }
    }
}
