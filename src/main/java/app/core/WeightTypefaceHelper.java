package app.core;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.util.Log;

import app.core.twy;
import app.core.vfy;
import app.core.wxu;

@SuppressLint({"SoonBlockedPrivateApi"})
@twy
@wxu
final class WeightTypefaceHelper {
    static {
        try {
            Typeface.class.getDeclaredField("native_instance");
            Typeface.class.getDeclaredMethod("nativeCreateFromTypefaceWithExactStyle", new Class[]{Long.TYPE, Integer.TYPE, Boolean.TYPE}).setAccessible(true);
            Typeface.class.getDeclaredConstructor(new Class[]{Long.TYPE}).setAccessible(true);
        } catch (NoSuchFieldException | NoSuchMethodException e) {
            Log.e("WeightTypeface", e.getClass().getName(), e);
        }
        new vfy();
    }
}
