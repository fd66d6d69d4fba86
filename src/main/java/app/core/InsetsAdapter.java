/*
 * InsetsAdapter serves as mapper, future resolver, insets listener, retry policy and log listener
 * at once. The constructor's mode picks the behaviour wherever a method branches on it. apply and
 * attach hand their argument to WorkSpec.jx and ListenableWorker.jx. retryDecision ignores the
 * count and the response. onApplyInsets pads the view by the insets in either branch, and onEvent
 * forwards to the real-time log only in mode 4.
 */
package app.core;

import android.view.View;

import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;

import java.util.List;

import org.json.JSONObject;

public final class InsetsAdapter implements Mapper, FutureBridge.Resolver, InsetsListener, RetryPolicy, LogListener {
    /**
     * Fixed at construction and read only by onApplyInsets and onEvent to choose a branch.
     */
    public final int mode;

    public InsetsAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object arg) {
        // The argument must be a List; any other type fails the cast with ClassCastException.
        return WorkSpec.jx((List) arg);
    }

    @Override
    public FlagHolder retryDecision(int retryCount, boolean httpOk, Session3 response) {
        // Only the httpOk flag shapes the result: when set, the first flag is true,
        // otherwise all flags are false with a zero value.
        return !httpOk ? new FlagHolder(false, false, 0L) : new FlagHolder(true, false, 0L);
    }

    @Override
    public WindowInsets onApplyInsets(View v, WindowInsets insets) {
        String[] s = StringPool.strings;
        // Mode 2 and every other mode set the same padding and differ only in the keys passed to
        // StringDecoder.decode.
        switch (mode) {
            case 2: {
                StringDecoder.decode(-349601516693826L, s);
                StringDecoder.decode(-349610106628418L, s);
                Insets2 bars = insets.getInsets();
                StringDecoder.decode(-349640171399490L, s);
                // padding taken as left, top, right, bottom
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
            default: {
                StringDecoder.decode(-880237029698L, s);
                StringDecoder.decode(-888826964290L, s);
                Insets2 bars = insets.getInsets();
                StringDecoder.decode(-918891735362L, s);
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
        }
    }

    @Override
    public Object attach(FutureBridge.Completer arg) {
        return ListenableWorker.jx(arg);
    }

    @Override
    public void onEvent(String event, JSONObject params) {
        switch (mode) {
            case 4:
                // Modes other than 4 drop the event, and the false flag goes unchanged to
                // addRealTimeLog.
                EventLog.addRealTimeLog(event, params, false);
                return;
            default:
                return;
        }
    }
}
