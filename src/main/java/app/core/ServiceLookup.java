package app.core;

import android.app.NotificationManager;
import android.content.Context;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the program's Binder services by name; InitProvider starts them as the app starts.
 */
public final class ServiceLookup {

    /**
     * Plain HashMap guarded by the class lock. Every access goes through the static synchronized
     * accessors.
     */
    private static final Map<String, IBinder> SERVICES = new HashMap<>();

    private ServiceLookup() {}

    /**
     * Returns null when nothing is registered under the name.
     */
    public static synchronized IBinder getService(String name) {
        return SERVICES.get(name);
    }

    /**
     * A later binder under the same name replaces the earlier one.
     */
    public static synchronized void addService(String name, IBinder binder) {
        SERVICES.put(name, binder);
    }

    /** Creates each service of the program and registers its binder under the service's name. */
    static void startServices() {
        // The account service has no name of its own: it is registered under its descriptor.
        final AccountService accounts = new AccountService();
        addService(accounts.getInterfaceDescriptor(), accounts);
        // The installer and the notification service are registered under their descriptors too.
        final PackageInstallerService installer = (PackageInstallerService) PackageInstallerService.SINGLETON.get();
        addService(installer.getInterfaceDescriptor(), installer);
        final NotificationTagManager notifications = (NotificationTagManager) NotificationTagManager.FACTORY.createValue();
        // Both fields are set before addService, so nobody can look the service up before it has a
        // context.
        notifications.context = ContextHolder.appContext;
        notifications.notificationManager = (NotificationManager) ContextHolder.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        addService(notifications.getInterfaceDescriptor(), notifications);
        // The package service, under the name PackageManagerClient looks up.
        addService(StringDecoder.decode(-268555627460144L, DescriptorKeys.TABLE), new PackageService());
    }
}
