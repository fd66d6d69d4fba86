/*
 * Removes its binder's entry from the owning user state's connection map when that binder dies,
 * then unlinks itself from the binder so it runs no further.
 */
package app.core;

import android.os.IBinder;

/**
 * Clean up crashed bindings to unreachable services.
 */
public class BinderDeathRecipient implements IBinder.DeathRecipient {
    public final ServiceRegistry.UserState owner;
    public final IBinder binder;

    public BinderDeathRecipient(ServiceRegistry.UserState _owner, IBinder _binder) {
        super();

        owner = _owner;
        binder = _binder;
    }

    @Override
    public final void binderDied() {
        owner.connectionsByBinder.remove(binder);

        binder.unlinkToDeath(this, 0);
    }
}
