package app.core;

import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the outcome of an install or uninstall: a user action to confirm, or the final result.
 */
public abstract class ServiceCallbackBase {

    public abstract void onUserActionRequired(Intent userActionIntent);

    /**
     * The final outcome for packageName, with its return code, message and extras.
     */
    public abstract void onPackageResult(String packageName, int returnCode, String message, Bundle extras);
}
