package app.core;

import android.os.DropBoxManager;

@ProxyTarget(DropBoxManager.class)
public interface DropBoxAdapter extends ServiceInterface {
   Class<DropBoxManager> managerClass = DropBoxManager.class;

   /**
    * Wraps the manager in a proxy that ProxyFactory types as this interface.
    */
   static DropBoxAdapter wrap(DropBoxManager manager) {
      return (DropBoxAdapter) ProxyFactory.create(manager, DropBoxAdapter.class);
   }

   KeyPair getBackend();
}
