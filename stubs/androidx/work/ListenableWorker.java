/*
 * Stand-in for androidx.work.ListenableWorker, reduced to the renamed synthetic accessor `jx` the
 * program calls (the resolver of the foreground-info future): it gives the future's debug tag,
 * built from the completer it is handed.
 */
package androidx.work;

import app.core.FutureBridge;

public abstract class ListenableWorker {
    public static Object jx(FutureBridge.Completer completer) {
        return ListenableWorker.class.getSimpleName() + "#" + completer;
    }
}
