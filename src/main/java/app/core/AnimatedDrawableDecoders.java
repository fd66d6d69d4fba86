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
            throw null;
        }

        @Override
        public final ValueSource decode(Object model, int i, int i2, DecodeOptions options) {
            ImageDecoderHelper.createSourceFromBuffer((ByteBuffer) model);
            throw null;
        }
    }

    public static final class InputStreamDecoder implements ResourceDecoder<InputStream, Drawable> {
        @Override
        public final boolean handles(Object model, DecodeOptions options) {
            InputStream inputStream = (InputStream) model;
            throw null;
        }

        @Override
        public final ValueSource decode(Object model, int i, int i2, DecodeOptions options) {
            ImageDecoderHelper.createSourceFromBuffer(StreamUtils.toByteBuffer((InputStream) model));
            throw null;
        }
    }

    // Holds no drawable, so the calls on it below throw NullPointerException.
    public static final class DrawableResource implements ValueSource<Drawable> {
        @Override
        public final void reset() {
            AnimatedImageDrawable drawable = (AnimatedImageDrawable) null;
            drawable.stop();
            drawable.clearAnimationCallbacks();
        }

        @Override
        public final Object get() {
            return null;
        }

        @Override
        public final int getCount() {
            int width = ((AnimatedImageDrawable) null).getIntrinsicWidth();
            int height = ((AnimatedImageDrawable) null).getIntrinsicHeight();
            // Size is estimated as two full ARGB_8888 frames: 4 bytes per pixel. For example, 100
            // by 100 gives 4 × 100 × 100 × 2 = 80,000 bytes.
            return BitmapSizeUtils.getBytesPerPixel(Bitmap.Config.ARGB_8888) * width * height * 2;
        }

        @Override
        public final Class getDataClass() {
            // Reports Drawable as the data type even though get returns null.
            return Drawable.class;
        }
    }
}
