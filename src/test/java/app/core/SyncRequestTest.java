package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sync requests clean their extras, compute their run time and sort immediate first. */
@RunWith(RobolectricTestRunner.class)
public class SyncRequestTest {

    private static final Account ACCOUNT = new Account("me", "type.a");
    /** The flags cleaned at SyncRequest:84 (run now) and :81 (backoff ignored). */
    private static final String IMMEDIATE = StringDecoder.decrypt(-399272957113904L, DescriptorKeys.DescriptorKey);
    private static final String IGNORE_BACKOFF = StringDecoder.decrypt(-399075388618288L, DescriptorKeys.DescriptorKey);

    private static SyncRequest request(Bundle extras, long runTime, long lastAttempt, long backoff) {
        // Only extras, run time, last attempt and backoff differ between the requests built here.
        return new SyncRequest(ACCOUNT, 0, -1, 3, "auth.a", extras, runTime, lastAttempt, backoff, 0L, false);
    }

    @Test
    public void extrasCleanedRunTimeComputedAndImmediateFirst() {
        // Robolectric's clock stands still unless the test moves it, so exact sums can be
        // asserted.
        final long now = SystemClock.elapsedRealtime();
        final Bundle extras = new Bundle();
        extras.putString(IGNORE_BACKOFF, "yes");
        extras.putString("kept", "v");
        // A String under the flag is still stripped but is not honoured, so the backoff wins: now
        // + 60000 rather than now + 5000.
        final SyncRequest later = request(extras, 5000L, 0L, now + 60000L);
        assertFalse(later.extras.containsKey(IGNORE_BACKOFF));
        assertTrue(later.extras.containsKey("kept"));
        assertFalse(later.immediate);
        assertEquals(now + 60000L, later.runTime);

        // Put again as a boolean, whether or not the request above removed it from this shared
        // bundle. Backoff is now ignored, and the run time is now + 5000.
        extras.putBoolean(IGNORE_BACKOFF, true);
        final SyncRequest sooner = request(extras, 5000L, 0L, now + 60000L);
        assertEquals(now + 5000L, sooner.runTime);

        final Bundle now0 = new Bundle();
        now0.putBoolean(IMMEDIATE, true);
        final SyncRequest immediate = request(now0, 90000L, 0L, now + 90000L);
        assertTrue(immediate.immediate);
        assertTrue(immediate.isImmediateSync());
        // An immediate request is due now, despite its 90000 run time and backoff.
        assertEquals(now, immediate.delayedUntil);

        final List<SyncRequest> queue = new ArrayList<>(List.of(later, sooner, immediate));
        Collections.sort(queue);
        // Immediate first, then by earlier run time.
        assertEquals(List.of(immediate, sooner, later), queue);

        assertTrue(later.description.contains("auth.a"));
        assertTrue(later.description.contains("kept"));
        assertTrue(later.toString().contains(SyncStorage.sourceNames[3]));
        assertTrue(later.toString().contains(SyncRequest.reasonNames[0]));
    }
}
