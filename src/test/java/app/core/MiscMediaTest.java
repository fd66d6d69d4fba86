package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** Rounded corners, animated decoders, the media data source, the typeface probe, the array map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MiscMediaTest {
    /** A 1x1 animated WebP with one frame (VP8X, ANIM, one ANMF holding a VP8L image). */
    private static final byte[] ONE_FRAME = Base64.getDecoder().decode(
            "UklGRlIAAABXRUJQVlA4WAoAAAASAAAAAAAAAAAAQU5JTQYAAAD/////AABBTk1GJgAAAAAAAAAAAAAAAAAAAGQAAABWUDhMDQAAAC8AAAAQBxAREYiI/gcA");
    /** A still 1x1 WebP (VP8L). */
    private static final byte[] STILL = Base64.getDecoder().decode("UklGRhoAAABXRUJQVlA4TA0AAAAvAAAAEAcQERGIiP4HAA==");

    /** ONE_FRAME with its ANMF chunk repeated, so that it animates two frames. */
    private static byte[] animatedWebp() {
        // Bytes before the ANMF chunk. From here to the end ONE_FRAME holds that chunk, which is
        // copied once more after the original.
        final int frame = 44;
        // The leading chunks once, the ANMF chunk twice.
        final byte[] webp = new byte[ONE_FRAME.length * 2 - frame];
        System.arraycopy(ONE_FRAME, 0, webp, 0, ONE_FRAME.length);
        System.arraycopy(ONE_FRAME, frame, webp, ONE_FRAME.length, ONE_FRAME.length - frame);
        // The RIFF size at offset 4 counts the file less its 8-byte header, so it must be
        // rewritten after the append.
        ByteBuffer.wrap(webp).order(ByteOrder.LITTLE_ENDIAN).putInt(4, webp.length - 8);
        return webp;
    }

    @Test
    public void roundedCornersKeepTheirKeyAndTransform() throws Exception {
        final RoundedCornersTransformation transformation = new RoundedCornersTransformation();
        assertEquals(transformation, new RoundedCornersTransformation());
        assertNotEquals(transformation, new Object());
        // A constant hash code, the same for every instance, as equals requires.
        assertEquals(-569608917, transformation.hashCode());

        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
        transformation.updateCacheKey(digest);
        final MessageDigest expected = MessageDigest.getInstance("SHA-256");
        // The cache key is the RoundedCorners id followed by four zero bytes; any other bytes give
        // a different key.
        expected.update("com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes("UTF-8"));
        expected.update(new byte[4]);
        assertArrayEquals(expected.digest(), digest.digest());

        final Bitmap in = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        in.eraseColor(Color.RED);
        // A uniform red bitmap keeps its 4x3 size and its corner pixel stays red.
        final Bitmap out = transformation.transform(new ResourceContext(), in, 4, 3);
        assertEquals(4, out.getWidth());
        assertEquals(3, out.getHeight());
        assertEquals(Color.RED, out.getPixel(0, 0));
    }

    @Test
    public void animatedImagesAreHandledAndDecodedFromBuffersAndStreams() {
        final byte[] webp = animatedWebp();
        final AnimatedDrawableDecoders.ByteBufferDecoder buffers = new AnimatedDrawableDecoders.ByteBufferDecoder();
        final ByteBuffer buffer = ByteBuffer.wrap(webp);
        assertTrue(buffers.handles(buffer, new DecodeOptions()));
        // A still image is refused; only animated data is handled.
        assertFalse(buffers.handles(ByteBuffer.wrap(STILL), new DecodeOptions()));
        final ValueSource resource = buffers.decode(buffer, 1, 1, new DecodeOptions());
        assertTrue(resource.get() instanceof AnimatedImageDrawable);
        // 4 * 1 * 1 * 2 = 8 for the 1x1 image.
        assertEquals(4 * 1 * 1 * 2, resource.getCount());
        assertSame(Drawable.class, resource.getDataClass());
        ((AnimatedImageDrawable) resource.get()).start();
        // reset stops the running animation.
        resource.reset();
        assertFalse(((AnimatedImageDrawable) resource.get()).isRunning());
        // A one-frame animation is not decoded, so the result is null.
        assertNull(buffers.decode(ByteBuffer.wrap(ONE_FRAME), 1, 1, new DecodeOptions()));

        final AnimatedDrawableDecoders.InputStreamDecoder streams = new AnimatedDrawableDecoders.InputStreamDecoder();
        final InputStream stream = new ByteArrayInputStream(webp);
        // The same stream is decoded after handles, so handles must leave it at its start.
        assertTrue(streams.handles(stream, new DecodeOptions()));
        assertTrue(streams.decode(stream, 1, 1, new DecodeOptions()).get() instanceof AnimatedImageDrawable);
    }

    @Test
    public void mediaDataSourceReadsAtOffsets() {
        final byte[] bytes = new byte[100];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        final StreamMediaDataSource source = new StreamMediaDataSource(new Streams.SeekableStream(new ByteArrayInputStream(bytes)));
        final byte[] buffer = new byte[10];
        assertEquals(10, source.readAt(0, buffer, 0, 10));
        assertEquals(9, buffer[9]);
        assertEquals(10, source.readAt(50, buffer, 0, 10));
        assertEquals(50, buffer[0]);
        // Seeking back to 5 after reading up to 60 still works.
        assertEquals(10, source.readAt(5, buffer, 0, 10));
        assertEquals(5, buffer[0]);
        // Near the end only the 5 remaining bytes are read.
        assertEquals(5, source.readAt(95, buffer, 0, 10));
        assertEquals(99, buffer[4]);
        // Offsets past the end or below zero give -1; a zero length gives 0.
        assertEquals(-1, source.readAt(200, buffer, 0, 10));
        assertEquals(0, source.readAt(0, buffer, 0, 0));
        assertEquals(-1, source.readAt(-1, buffer, 0, 1));
        // The size is unknown, so -1.
        assertEquals(-1, source.getSize());
    }

    /** A source over two halves of bytes; the second is available only once the first is read, as from a network. */
    private static StreamMediaDataSource inParts(byte[] bytes) {
        return new StreamMediaDataSource(new Streams.SeekableStream(new BufferedInputStream(new SequenceInputStream(
                new ByteArrayInputStream(bytes, 0, 50), new ByteArrayInputStream(bytes, 50, 50)))));
    }

    @Test
    public void mediaDataSourceReadsAStreamThatArrivesInParts() {
        final byte[] bytes = new byte[100];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        final byte[] buffer = new byte[50];
        // At the end of the first part nothing is available yet, and the read waits for the second
        StreamMediaDataSource source = inParts(bytes);
        assertEquals(50, source.readAt(0, buffer, 0, 50));
        assertEquals(10, source.readAt(50, buffer, 0, 10));
        assertEquals(50, buffer[0]);
        // A jump past the bytes available so far
        source = inParts(bytes);
        assertEquals(10, source.readAt(60, buffer, 0, 10));
        assertEquals(60, buffer[0]);
        // Offset 100 is the end of the data, so -1.
        assertEquals(-1, source.readAt(100, buffer, 0, 10));
    }

    @Test
    public void mediaDataSourceForgetsItsOffsetAfterAnError() {
        final InputStream failing = new BufferedInputStream(new ByteArrayInputStream(new byte[8])) {
            @Override
            public synchronized int read(byte[] b, int off, int len) throws IOException {
                throw new IOException();
            }
        };
        final StreamMediaDataSource source = new StreamMediaDataSource(new Streams.SeekableStream(failing));
        assertEquals(-1, source.readAt(0, new byte[4], 0, 4));
        // A position of -1 marks the offset as unknown after the failed read.
        assertEquals(-1, source.position);
        // With the offset unknown the seek runs, and ends the stream before offset 20.
        assertEquals(-1, source.readAt(20, new byte[4], 0, 4));
    }

    @Test
    public void typefaceHelperFindsTheHiddenMembers() throws Exception {
        // Loading the class runs its static lookups; an empty log under WeightTypeface means they
        // all succeeded.
        Class.forName("app.core.WeightTypefaceHelper", true, getClass().getClassLoader());
        assertTrue(ShadowLog.getLogsForTag("WeightTypeface").isEmpty());
    }

    @Test
    public void indexedMapPutsAndKeepsLiveViews() {
        final IndexedMap map = new IndexedMap();
        // The views are taken before any put and must still show later changes.
        final Set keys = map.keySet();
        final Collection values = map.values();
        final Set entries = map.entrySet();
        map.put("a", 1);
        final Map<String, Integer> more = new HashMap<>();
        more.put("b", 2);
        more.put("c", 3);
        more.put("d", 4);
        more.put("a", 5);
        // putAll overwrites "a" with 5.
        map.putAll(more);

        assertEquals(4, map.size());
        assertEquals(5, map.get("a"));
        assertEquals(3, map.get("c"));
        assertSame(keys, map.keySet());
        assertSame(values, map.values());
        assertSame(entries, map.entrySet());
        // Equal to a HashMap with the same pairs, hash code included.
        assertEquals(more, map);
        assertEquals(more.hashCode(), map.hashCode());
        assertEquals(more.keySet(), keys);
        assertTrue(values.contains(4));

        // Removing through the key view removes the pair from the map.
        keys.remove("b");
        assertFalse(map.containsKey("b"));
        final Map.Entry first = (Map.Entry) entries.iterator().next();
        // setValue on an entry writes through to the map.
        first.setValue(10);
        assertEquals(10, map.get(first.getKey()));
        assertEquals(3, entries.size());
    }
}
