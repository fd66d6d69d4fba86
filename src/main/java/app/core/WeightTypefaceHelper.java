/*
 * Looks up hidden Typeface members by reflection when the class loads, making the native create
 * method and the long constructor accessible. The first missing member is logged and the remaining
 * lookups are skipped.
 */
package app.core;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.util.Log;

@SuppressLint({"SoonBlockedPrivateApi"})
@UsesHiddenApi
@LibraryInternal
final class WeightTypefaceHelper {
    static {
        try {
            Typeface.class.getDeclaredField("native_instance");
            Typeface.class.getDeclaredMethod("nativeCreateFromTypefaceWithExactStyle", new Class[]{Long.TYPE, Integer.TYPE, Boolean.TYPE}).setAccessible(true);
            Typeface.class.getDeclaredConstructor(new Class[]{Long.TYPE}).setAccessible(true);
        } catch (NoSuchFieldException | NoSuchMethodException e) {
            Log.e("WeightTypeface", e.getClass().getName(), e);
        }
        // Reached whether or not every lookup succeeded.
        new TypefaceMembersFound();
    }
}
