/*
 * Uses a content provider's onCreate, which Android runs at app startup before
 * Application.onCreate, to save the application context and start services. Every data operation
 * is empty and returns 0 or null.
 */
package app.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class InitProvider extends ContentProvider {

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {

        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {

        return null;
    }

    @Override
    public final boolean onCreate() {
        // Keeps the application context for the rest of the app
        Context context = this.getContext();
        // getContext() may be null, in which case the holder is set to null as well.
        ContextHolder.appContext = context != null ? context.getApplicationContext() : null;
        ServiceLookup.startServices();
        // Returning true reports the provider as loaded successfully.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
