package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;

/**
 * Stream helpers for the decoders.
 */
public final class StreamUtils {
    private StreamUtils() {}

    /** Reads the rest of the stream into a direct buffer. */
    public static ByteBuffer toByteBuffer(InputStream input) {
        try {
            final byte[] bytes = input.readAllBytes();
            // flip sets the limit to the byte count and the position to 0, so reading starts at
            // the first byte. An empty stream gives an empty buffer.
            return (ByteBuffer) ByteBuffer.allocateDirect(bytes.length).put(bytes).flip();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
