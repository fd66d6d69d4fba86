package app.core;

import android.media.MediaDataSource;

import java.io.IOException;

/**
 * Adapts a seekable stream to MediaDataSource; position tracks the stream offset, and -1 means it
 * is unknown after a failure.
 */
class StreamMediaDataSource extends MediaDataSource {
    public final Streams.SeekableStream source;
    public long position;

    public StreamMediaDataSource(Streams.SeekableStream _source) {
        super();

        source = _source;
    }

    @Override
    public final int readAt(long pos, byte[] buffer, int offset, int size) {
        if(size == 0) {
            return 0;
        }
        if(pos < 0) {
            return -1;
        }
        try {
            final long _position = position;
            final Streams.SeekableStream _source = source;

            // Seek only when the request is not at the current offset, so sequential reads skip
            // the seek. A seek past the end of the stream fails, which reports end of stream.
            if(_position != pos) {
                _source.seek(pos);
                position = pos;
            }

            // Caps the read at the available bytes; for example, with 100 available and size 4096,
            // at most 100 are read. With none available yet the whole size is asked for, and the
            // read waits for the stream.
            final int _available = _source.input.available();
            final int result = _source.read(buffer, offset, _available > 0 && size > _available ? _available : size);

            if(result >= 0) {
                position = position + result;

                return result;
            }
        } catch(IOException ignored) {
        }

        // After an error or end of stream the offset is unknown, so the next read always seeks.
        position = -1;

        return -1;
    }

    @Override
    public final long getSize() {
        // Reports the size as unknown.
        return -1;
    }

    @Override
    public final void close() {
    }
}
