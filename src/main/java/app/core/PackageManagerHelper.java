package app.core;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The packages the program holds: installed from an archive path, each given its own uid, and
 * deleted by name. PackageService answers from this store.
 */
public final class PackageManagerHelper {

    private static final PackageManagerHelper INSTANCE = new PackageManagerHelper();

    // Everything PackageService hands out but the signatures: components and permissions.
    private static final int PARSE_FLAGS = PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS
            | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_PERMISSIONS
            | PackageManager.GET_META_DATA;

    private final Map<String, PackageInfo> packages = new LinkedHashMap<>();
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
        final PackageInfo old = packages.get(info.packageName);
        final int uid = old != null ? old.applicationInfo.uid : nextUid++;
        info.applicationInfo.sourceDir = apkPath;
        info.applicationInfo.publicSourceDir = apkPath;
        info.applicationInfo.uid = uid;
        packages.put(info.packageName, info);
        return info;
    }

    /** Removes a package the program holds; true if it held it. */
    public synchronized boolean deletePackage(String packageName) {
        return packages.remove(packageName) != null;
    }

    public synchronized PackageInfo getPackage(String packageName) {
        return packages.get(packageName);
    }

    public synchronized List<PackageInfo> getPackages() {
        return new ArrayList<>(packages.values());
    }
}
