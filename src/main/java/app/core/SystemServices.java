package app.core;

import android.content.Context;
import android.net.ConnectivityManager;

@Keep
public final class SystemServices {
    private SystemServices() {}

    public static ConnectivityManager getConnectivityManager(Context context) {
        // Can return null where the system has no such service.
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
