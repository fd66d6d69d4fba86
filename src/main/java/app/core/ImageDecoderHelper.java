package app.core;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Decodes animated images through ImageDecoder.
 */
public final class ImageDecoderHelper {
    /** Bytes up to the VP8X flags of a WebP header. */
    private static final int HEADER_SIZE = 21;

    private ImageDecoderHelper() {}

    public static ImageDecoder.Source createSourceFromBuffer(ByteBuffer buffer) {
        return ImageDecoder.createSource(buffer);
    }

    /** Decodes the image; null when it cannot be decoded or is not animated. */
    public static AnimatedDrawableDecoders.DrawableResource decodeAnimated(ImageDecoder.Source source) {
        final Drawable drawable;
        try {
            drawable = ImageDecoder.decodeDrawable(source,
                    (decoder, info, src) -> decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE));
        } catch (IOException e) {
            return null;
        }
        // A still image decodes without error but gives null here, as does any drawable that is
        // not animated.
        return drawable instanceof AnimatedImageDrawable
                ? new AnimatedDrawableDecoders.DrawableResource((AnimatedImageDrawable) drawable) : null;
    }

    /** Whether the header is an extended WebP ("RIFF", "WEBP", "VP8X") with its animation flag set. */
    public static boolean isAnimatedWebp(ByteBuffer buffer) {
        // A short buffer is left untouched. A long enough one has its position moved past the 21
        // header bytes.
        if (buffer.remaining() < HEADER_SIZE) {
            return false;
        }
        final byte[] header = new byte[HEADER_SIZE];
        buffer.get(header);
        return isAnimatedWebp(header);
    }

    /** As for a buffer, from a stream that supports mark; the stream is reset after. */
    public static boolean isAnimatedWebp(InputStream input) {
        final byte[] header = new byte[HEADER_SIZE];
        // The stream is marked before reading so that reset can return it to where it was. A
        // stream without mark support throws on reset, and that gives false.
        input.mark(HEADER_SIZE);
        try {
            // readNBytes keeps reading until it has 21 bytes or reaches the end of the stream.
            // Fewer bytes means the data is too short to be an animated WebP.
            final int read = input.readNBytes(header, 0, HEADER_SIZE);
            input.reset();
            return read == HEADER_SIZE && isAnimatedWebp(header);
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean isAnimatedWebp(byte[] header) {
        // Bytes 0-15 hold the tags: "RIFF" at 0, the file size at 4-7, "WEBP" at 8 and "VP8X" at
        // 12, so "WEBPVP8X" starts at 8. ISO-8859-1 maps each byte to one char.
        final String tags = new String(header, 0, 16, StandardCharsets.ISO_8859_1);
        // Byte 20 is the first VP8X flags byte, after the 4-byte chunk size at 16. Bit 0x02 is the
        // animation flag.
        return tags.startsWith("RIFF") && tags.startsWith("WEBPVP8X", 8) && (header[20] & 0x02) != 0;
    }
}
