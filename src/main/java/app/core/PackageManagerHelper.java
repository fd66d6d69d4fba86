package app.core;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.os.Process;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The packages the program holds, with their components' intent filters: installed from an
 * archive path, each given its own uid (packages of one shared user id share one), and deleted by
 * name. PackageService answers from this store.
 */
public final class PackageManagerHelper {

    private static final PackageManagerHelper INSTANCE = new PackageManagerHelper();

    // Everything PackageService hands out but the signatures: components and permissions.
    private static final int PARSE_FLAGS = PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS
            | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_PERMISSIONS
            | PackageManager.GET_META_DATA;

    private final Map<String, PackageInfo> packages = new LinkedHashMap<>();
    private final Map<ComponentName, List<? extends IntentFilter>> filters = new HashMap<>();
    private int nextUid = Process.FIRST_APPLICATION_UID;

    private PackageManagerHelper() {}

    public static PackageManagerHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Parses the archive at the path and holds its package, replacing an earlier install of the
     * same name (which keeps its uid). Returns null when the archive cannot be parsed.
     */
    public synchronized PackageInfo installPackage(String apkPath) {
        final PackageManager pm = ProcessInfo.getInstance().getContext().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PARSE_FLAGS | PackageManager.GET_SIGNATURES);
        if (info == null) {
            // An unsigned archive parses only without signatures
            info = pm.getPackageArchiveInfo(apkPath, PARSE_FLAGS);
        }
        if (info == null) {
            return null;
        }
        final PackageParser.Package parsed;
        try {
            parsed = new PackageParser().parsePackage(new File(apkPath), 0);
        } catch (PackageParser.PackageParserException e) {
            return null;
        }
        for (List<? extends PackageParser.Component<?>> kind : Arrays.asList(parsed.activities, parsed.receivers,
                parsed.services, parsed.providers)) {
            for (PackageParser.Component<?> component : kind) {
                filters.put(component.getComponentName(), component.intents);
            }
        }
        final int uid = uidFor(info);
        info.applicationInfo.sourceDir = apkPath;
        info.applicationInfo.publicSourceDir = apkPath;
        info.applicationInfo.uid = uid;
        packages.put(info.packageName, info);
        return info;
    }

    /** An earlier install's uid, else that of a held package of the same shared user id, else a new one. */
    private int uidFor(PackageInfo info) {
        final PackageInfo old = packages.get(info.packageName);
        if (old != null) {
            return old.applicationInfo.uid;
        }
        for (PackageInfo held : packages.values()) {
            if (info.sharedUserId != null && info.sharedUserId.equals(held.sharedUserId)) {
                return held.applicationInfo.uid;
            }
        }
        return nextUid++;
    }

    /** Removes a package the program holds; true if it held it. */
    public synchronized boolean deletePackage(String packageName) {
        return packages.remove(packageName) != null;
    }

    public synchronized PackageInfo getPackage(String packageName) {
        return packages.get(packageName);
    }

    /** The intent filters a held component declares. */
    public synchronized List<? extends IntentFilter> getFilters(ComponentName component) {
        final List<? extends IntentFilter> found = filters.get(component);
        return found != null ? found : Collections.<IntentFilter>emptyList();
    }

    public synchronized List<PackageInfo> getPackages() {
        return new ArrayList<>(packages.values());
    }
}
