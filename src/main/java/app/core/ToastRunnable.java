package app.core;

import android.app.Activity;
import android.widget.Toast;

/**
 * Tells the user, on the UI thread, that the permission request's result was not taken.
 */
public class ToastRunnable implements Runnable {

    private final Activity activity;

    public ToastRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Must run on the UI thread. The message is fixed and not localized.
        Toast.makeText(activity, "Permission request failed", Toast.LENGTH_SHORT).show();
    }
}
