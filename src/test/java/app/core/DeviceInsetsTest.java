package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device data points and the insets/callbacks adapter. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInsetsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String key(long id) {
        return StringDecoder.decode(id, StringTable2.strings);
    }

    @Test
    public void dataPointsListedAndTheirReadersAnswer() {
        final DeviceInfo3 info = new DeviceInfo3();
        final Set<String> keys = new HashSet<>();
        for (final DataPointBase point : info.buildDataPoints()) {
            keys.add(point.key);
            // Every data point declares at least one type.
            assertFalse(point.types.isEmpty());
        }
        // The keys are counted in a set, so a duplicate key would lower this count below 35.
        assertEquals(35, keys.size());

        final double inches = (Double) DeviceInfo3.getScreenSize(app).value;
        // The message shows the measured size if it is not positive.
        assertTrue(String.valueOf(inches), inches > 0);
        assertTrue(DeviceInfo3.getNetworkType(app).value instanceof String);

        // the battery state and level are read from the sticky broadcast
        app.sendStickyBroadcast(new Intent(key(-166159168514370L)).putExtra(key(-166322377271618L), 3));
        assertEquals(key(-166494175963458L), DeviceInfo3.getStickyIntentState(app).value);
        app.sendStickyBroadcast(new Intent(key(-166717514262850L)).putExtra(key(-166880723020098L), 150));
        // A level of 150 is expected back as 100, so the percent is capped.
        assertEquals(100, DeviceInfo3.getStickyIntentPercent(app).value);

        final SigningInfo signing = new SigningInfo();
        shadowOf(signing).setSignatures(new Signature[] {new Signature("0a0b")});
        // The package info is edited in place, so the signature reader sees the fake signing info.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signing;
        final String hash = (String) DeviceInfo3.getAppSignatureHash(app).value;
        // The hash ends with a fixed key and the absolute value of the package name's hash code.
        assertTrue(hash, hash.endsWith(key(-164814843750722L) + Math.abs(app.getPackageName().hashCode())));
    }

    @Test
    public void blankStoredValueFallsBackToThePackageStore() {
        // A blank value in the default preferences counts as missing, so the read falls back to
        // the package-named store.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(key(-168302357195074L), "  ")
                .putString(key(-168053249091906L), "x".repeat(200))
                .commit();
        app.getSharedPreferences(app.getPackageName() + key(-168628774709570L), Context.MODE_PRIVATE).edit()
                .putString(key(-168302357195074L), "consent-string")
                .putInt(key(-168414026344770L), 1)
                .commit();

        final ConfigReader stored = DeviceInfo3.loadStoredObject(app).getJson();
        assertEquals("consent-string", stored.getString(key(-168375371639106L), null));
        assertEquals(Integer.valueOf(1), stored.getInt(key(-168577235102018L), null));
        // 200 characters were stored and 128 come back, so the stored string is cut to 128.
        assertEquals(128, ((String) DeviceInfo3.getStoredString(app).value).length());
    }

    @Test
    public void insetsBecomePaddingAndThePolicyFollowsTheHttpResult() {
        final View view = new View(app);
        final WindowInsets insets = new WindowInsets(new Insets2(1, 2, 3, 4));
        // The adapter returns the same insets object it was given.
        assertSame(insets, new InsetsAdapter(2).onApplyInsets(view, insets));
        assertEquals(1, view.getPaddingLeft());
        assertEquals(2, view.getPaddingTop());
        assertEquals(3, view.getPaddingRight());
        assertEquals(4, view.getPaddingBottom());
        // Mode 0 applies padding too: 8 is the new bottom inset.
        new InsetsAdapter(0).onApplyInsets(view, new WindowInsets(new Insets2(5, 6, 7, 8)));
        assertEquals(8, view.getPaddingBottom());

        // On success only the first flag is set; on failure neither is.
        final FlagHolder ok = new InsetsAdapter(0).retryDecision(1, true, FirstTag.empty());
        assertTrue(ok.first);
        assertFalse(ok.second);
        final FlagHolder failed = new InsetsAdapter(0).retryDecision(1, false, FirstTag.empty());
        assertFalse(failed.first);
        assertFalse(failed.second);
    }

    @Test
    public void onlyModeFourForwardsEventsToTheRealTimeLog() throws Exception {
        final int before = EventLog.entries.size();
        // Mode 3 drops the event; mode 4 adds one entry that starts with the event name.
        new InsetsAdapter(3).onEvent("dropped", new JSONObject());
        assertEquals(before, EventLog.entries.size());
        new InsetsAdapter(4).onEvent("purchase", new JSONObject().put("value", 2));
        assertEquals(before + 1, EventLog.entries.size());
        assertTrue(EventLog.entries.get(before).startsWith("purchase"));
    }
}
