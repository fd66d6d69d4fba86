package app.core;

import android.content.Context;

@Keep
public final class DeviceState {
    private DeviceState() {}

    /** True when the app runs as an instant app. */
    public static boolean isEnabled(Context context) {
        // PackageManager.isInstantApp needs API level 26 or later.
        return context.getPackageManager().isInstantApp();
    }
}
