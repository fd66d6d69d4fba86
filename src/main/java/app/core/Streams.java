package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers for readers that move about in their input.
 */
public final class Streams {
    private Streams() {}

    /**
     * Reads a stream that supports mark at any offset: forward seeks skip, backward seeks reset
     * to the start (marked when made) and skip from there.
     */
    public static class SeekableStream {
        public final InputStream input;
        private long position;

        public SeekableStream(InputStream input) {
            this.input = input;
            // Marks the start with the largest limit, so seek can always get back to offset 0.
            input.mark(Integer.MAX_VALUE);
        }

        /** Moves to the absolute offset; EOFException when the stream ends before it. */
        public void seek(long offset) throws IOException {
            // A backward seek returns to the start mark, marks again and skips forward. For
            // example, seek(3) from 10 resets, then skips 3.
            if (position > offset) {
                input.reset();
                input.mark(Integer.MAX_VALUE);
                position = 0;
            }
            while (position < offset) {
                final long skipped = input.skip(offset - position);
                // A skip of 0 is taken as the end of the stream, so the loop cannot spin forever.
                if (skipped <= 0) {
                    throw new EOFException();
                }
                position += skipped;
            }
        }

        /** Reads up to length bytes; -1 at the end of the stream. */
        public int read(byte[] buffer, int offset, int length) throws IOException {
            final int read = input.read(buffer, offset, length);
            // Neither -1 nor 0 moves the position.
            if (read > 0) {
                position += read;
            }
            return read;
        }
    }
}
