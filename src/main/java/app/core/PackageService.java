package app.core;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The package service: answers every query of RemotePackageManager.Stub from the packages the
 * program holds (PackageManagerHelper). Intent queries answer enabled held components only: the
 * one the intent names, else each whose intent filter matches the intent and its resolved type
 * (in the intent's package when it names one).
 */
public class PackageService extends RemotePackageManager.Stub {

    private static final int ACTIVITIES = 0;
    private static final int RECEIVERS = 1;
    private static final int SERVICES = 2;
    private static final int PROVIDERS = 3;

    private final Map<ComponentName, Integer> componentStates = new HashMap<>();

    public PackageService() {
        // Attached under the descriptor the Stub enforces, so an in-process caller gets this directly.
        attachInterface(this, StringDecoder.decode(-437296302585392L, StringTable.DescriptorKey));
    }

    private static List<PackageInfo> packages() {
        return PackageManagerHelper.getInstance().getPackages();
    }

    private static PackageInfo packageOf(String packageName) {
        return PackageManagerHelper.getInstance().getPackage(packageName);
    }

    private static ComponentInfo[] components(PackageInfo p, int kind) {
        final ComponentInfo[] found = kind == ACTIVITIES ? p.activities : kind == RECEIVERS ? p.receivers
                : kind == SERVICES ? p.services : p.providers;
        return found != null ? found : new ComponentInfo[0];
    }

    private static ComponentInfo find(ComponentName name, int kind) {
        final PackageInfo p = name != null ? packageOf(name.getPackageName()) : null;
        if (p != null) {
            for (ComponentInfo c : components(p, kind)) {
                if (c.name.equals(name.getClassName())) {
                    return c;
                }
            }
        }
        return null;
    }

    private boolean isEnabled(ComponentInfo c) {
        final int state = getComponentEnabledSetting(new ComponentName(c.packageName, c.name), 0);
        return state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT ? c.enabled
                : state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    private static boolean matches(ComponentInfo c, Intent intent, String resolvedType) {
        for (IntentFilter filter : PackageManagerHelper.getInstance().getFilters(new ComponentName(c.packageName, c.name))) {
            if (filter.match(intent.getAction(), resolvedType, intent.getScheme(), intent.getData(),
                    intent.getCategories(), PackageService.class.getSimpleName()) >= 0) {
                return true;
            }
        }
        return false;
    }

    private static List<ComponentInfo> candidates(Intent intent, String resolvedType, int kind) {
        final List<ComponentInfo> found = new ArrayList<>();
        if (intent != null && intent.getComponent() != null) {
            final ComponentInfo c = find(intent.getComponent(), kind);
            if (c != null) {
                found.add(c);
            }
        } else if (intent != null) {
            for (PackageInfo p : packages()) {
                if (intent.getPackage() == null || intent.getPackage().equals(p.packageName)) {
                    for (ComponentInfo c : components(p, kind)) {
                        if (matches(c, intent, resolvedType)) {
                            found.add(c);
                        }
                    }
                }
            }
        }
        return found;
    }

    private List<ResolveInfo> query(Intent intent, String resolvedType, int kind) {
        final List<ResolveInfo> result = new ArrayList<>();
        for (ComponentInfo c : candidates(intent, resolvedType, kind)) {
            if (!isEnabled(c)) {
                continue;
            }
            final ResolveInfo r = new ResolveInfo();
            if (kind == SERVICES) {
                r.serviceInfo = (ServiceInfo) c;
            } else if (kind == PROVIDERS) {
                r.providerInfo = (ProviderInfo) c;
            } else {
                r.activityInfo = (ActivityInfo) c;
            }
            result.add(r);
        }
        return result;
    }

    private ResolveInfo resolve(Intent intent, String resolvedType, int kind) {
        final List<ResolveInfo> found = query(intent, resolvedType, kind);
        return found.isEmpty() ? null : found.get(0);
    }

    private static ProviderInfo providerFor(String authority) {
        for (PackageInfo p : packages()) {
            for (ComponentInfo c : components(p, PROVIDERS)) {
                final ProviderInfo provider = (ProviderInfo) c;
                if (provider.authority != null && Arrays.asList(provider.authority.split(";")).contains(authority)) {
                    return provider;
                }
            }
        }
        return null;
    }

    /** The providers running in the named process (all of them when the name is null). */
    private static ParceledResult providersOf(String processName) {
        final List<ProviderInfo> result = new ArrayList<>();
        for (PackageInfo p : packages()) {
            for (ComponentInfo c : components(p, PROVIDERS)) {
                if (processName == null || processName.equals(c.processName)) {
                    result.add((ProviderInfo) c);
                }
            }
        }
        return new ParceledResult(result);
    }

    private static List<PermissionInfo> permissions() {
        final List<PermissionInfo> result = new ArrayList<>();
        for (PackageInfo p : packages()) {
            if (p.permissions != null) {
                result.addAll(Arrays.asList(p.permissions));
            }
        }
        return result;
    }

    /** The permission groups the held permissions name, by group name. */
    private static Map<String, PermissionGroupInfo> groups() {
        final Map<String, PermissionGroupInfo> result = new LinkedHashMap<>();
        for (PermissionInfo permission : permissions()) {
            if (permission.group != null && !result.containsKey(permission.group)) {
                final PermissionGroupInfo group = new PermissionGroupInfo();
                group.name = permission.group;
                group.packageName = permission.packageName;
                result.put(group.name, group);
            }
        }
        return result;
    }

    private static ParceledResult installedPackages() {
        return new ParceledResult(packages());
    }

    private static ParceledResult installedApplications() {
        final List<ApplicationInfo> result = new ArrayList<>();
        for (PackageInfo p : packages()) {
            result.add(p.applicationInfo);
        }
        return new ParceledResult(result);
    }

    @Override
    public ActivityInfo getActivityInfo(int flags, int uid, ComponentName name) {
        return (ActivityInfo) find(name, ACTIVITIES);
    }

    @Override
    public ActivityInfo getActivityInfoForComponent(ComponentName name, long time, int uid) {
        return (ActivityInfo) find(name, ACTIVITIES);
    }

    @Override
    public ActivityInfo getActivityInfoByTime(ComponentName name, long time, int flags) {
        return (ActivityInfo) find(name, ACTIVITIES);
    }

    @Override
    public ActivityInfo getReceiverInfo(int flags, int uid, ComponentName name) {
        return (ActivityInfo) find(name, RECEIVERS);
    }

    @Override
    public ServiceInfo getServiceInfo(int flags, int uid, ComponentName name) {
        return (ServiceInfo) find(name, SERVICES);
    }

    @Override
    public ServiceInfo getServiceInfoForComponent(ComponentName name, long time, int uid) {
        return (ServiceInfo) find(name, SERVICES);
    }

    @Override
    public ProviderInfo getProviderInfoByComponent(int flags, int uid, ComponentName name) {
        return (ProviderInfo) find(name, PROVIDERS);
    }

    @Override
    public ProviderInfo getProviderInfoForComponent(ComponentName name, long version, int uid) {
        return (ProviderInfo) find(name, PROVIDERS);
    }

    /** Provider by authority. */
    @Override
    public ProviderInfo getProviderInfo(int flags, String authority, int uid) {
        return providerFor(authority);
    }

    @Override
    public ProviderInfo getProviderInfoByUri(long version, String authority, int uid) {
        return providerFor(authority);
    }

    @Override
    public boolean isIntentHandled(ComponentName name, Intent intent, String typeName) {
        for (ResolveInfo r : query(intent, typeName, ACTIVITIES)) {
            if (r.activityInfo.name.equals(name.getClassName()) && r.activityInfo.packageName.equals(name.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<ResolveInfo> queryActivities(int flags, int uid, Intent intent, String typeName) {
        return query(intent, typeName, ACTIVITIES);
    }

    @Override
    public List<ResolveInfo> queryBroadcasts(int flags, int uid, Intent intent, String typeName) {
        return query(intent, typeName, RECEIVERS);
    }

    @Override
    public List<ResolveInfo> queryServices(int flags, int uid, Intent intent, String typeName) {
        return query(intent, typeName, SERVICES);
    }

    @Override
    public List<ResolveInfo> queryContentProviders(int flags, int uid, Intent intent, String typeName) {
        return query(intent, typeName, PROVIDERS);
    }

    @Override
    public List queryFilteredActivities(Intent intent, String type, long time, int uid) {
        return query(intent, type, ACTIVITIES);
    }

    @Override
    public List queryCandidateReceivers(Intent intent, String type, long time, int uid) {
        return query(intent, type, RECEIVERS);
    }

    @Override
    public List queryCandidateServices(Intent intent, String type, long time, int uid) {
        return query(intent, type, SERVICES);
    }

    @Override
    public List queryCandidateActivities(Intent intent, String type, long time, int uid) {
        return query(intent, type, ACTIVITIES);
    }

    @Override
    public ResolveInfo resolveActivity(int flags, int uid, Intent intent, String typeName) {
        return resolve(intent, typeName, ACTIVITIES);
    }

    @Override
    public ResolveInfo resolveBroadcast(int flags, int uid, Intent intent, String typeName) {
        return resolve(intent, typeName, RECEIVERS);
    }

    @Override
    public ResolveInfo resolveIntentReceiver(Intent intent, String typeName, long time, int uid) {
        return resolve(intent, typeName, RECEIVERS);
    }

    @Override
    public ResolveInfo resolveService(Intent intent, String typeName, long time, int uid) {
        return resolve(intent, typeName, SERVICES);
    }

    /** The receivers of a package in the named process (any process when null). */
    @Override
    public List<ActivityFilterInfo> queryPermissionsByGroup(String pkg, int flags, String processName) {
        final List<ActivityFilterInfo> result = new ArrayList<>();
        final PackageInfo p = packageOf(pkg);
        if (p != null) {
            for (ComponentInfo c : components(p, RECEIVERS)) {
                if (processName == null || processName.equals(c.processName)) {
                    result.add(new ActivityFilterInfo((ActivityInfo) c));
                }
            }
        }
        return result;
    }

    @Override
    public int getUidOf(int flags, String pkgName) {
        final PackageInfo p = packageOf(pkgName);
        return p != null ? p.applicationInfo.uid : -1;
    }

    @Override
    public String[] getPackagesForUid(int uid) {
        final List<String> names = new ArrayList<>();
        for (PackageInfo p : packages()) {
            if (p.applicationInfo.uid == uid) {
                names.add(p.packageName);
            }
        }
        return names.isEmpty() ? null : names.toArray(new String[0]);
    }

    @Override
    public String getNameForUid(int uid) {
        final String[] names = getPackagesForUid(uid);
        return names != null ? names[0] : null;
    }

    /** The names of the held packages that share the named user id. */
    @Override
    public List getPackageNamesBy(String sharedUserId) {
        final List<String> names = new ArrayList<>();
        for (PackageInfo p : packages()) {
            if (p.sharedUserId != null && p.sharedUserId.equals(sharedUserId)) {
                names.add(p.packageName);
            }
        }
        return names;
    }

    @Override
    public PackageInfo getPackageInfo(int flags, String pkgName, int uid) {
        return packageOf(pkgName);
    }

    @Override
    public PackageInfo getPackageInfoByTime(long flags, String pkgName, int uid) {
        return packageOf(pkgName);
    }

    @Override
    public ApplicationInfo getApplicationInfoForPackage(int flags, String pkgName, int uid) {
        final PackageInfo p = packageOf(pkgName);
        return p != null ? p.applicationInfo : null;
    }

    @Override
    public ApplicationInfo getApplicationInfoByVersion(long version, String pkgName, int uid) {
        return getApplicationInfoForPackage(0, pkgName, uid);
    }

    /** Installed packages. */
    @Override
    public ParceledResult getCacheSize(int uid, int flags) {
        return installedPackages();
    }

    /** Installed packages (long flags). */
    @Override
    public ParceledResult getSizeEstimate(int flags, long time) {
        return installedPackages();
    }

    /** Installed applications. */
    @Override
    public ParceledResult getCapabilities(int flags, int uid) {
        return installedApplications();
    }

    /** Installed applications (long flags). */
    @Override
    public ParceledResult getVersionInfo(int flags, long time) {
        return installedApplications();
    }

    /** Providers of a process. */
    @Override
    public ParceledResult getPackageSize(int flags, String processName, int uid) {
        return providersOf(processName);
    }

    /** Providers of a process (long flags). */
    @Override
    public ParceledResult getSizeForName(long time, String processName, int uid) {
        return providersOf(processName);
    }

    @Override
    public PermissionInfo getPermissionInfo(int flags, String permName) {
        for (PermissionInfo permission : permissions()) {
            if (permission.name.equals(permName)) {
                return permission;
            }
        }
        return null;
    }

    /** The held permissions of a group (null: those in no group). */
    @Override
    public ArrayList<PermissionInfo> getPermissionInfos(int flags, String group) {
        final ArrayList<PermissionInfo> result = new ArrayList<>();
        for (PermissionInfo permission : permissions()) {
            if (Objects.equals(permission.group, group)) {
                result.add(permission);
            }
        }
        return result;
    }

    /** The names of the held permissions of a group. */
    @Override
    public String[] getPermissionNamesFor(String group) {
        final List<String> names = new ArrayList<>();
        for (PermissionInfo permission : getPermissionInfos(0, group)) {
            names.add(permission.name);
        }
        return names.toArray(new String[0]);
    }

    /** The permissions a package requests. */
    @Override
    public ArrayList getPermissionNames(String packageName) {
        final PackageInfo p = packageOf(packageName);
        return p != null && p.requestedPermissions != null ? new ArrayList<>(Arrays.asList(p.requestedPermissions)) : null;
    }

    @Override
    public PermissionGroupInfo getPermissionGroupInfo(int flags, String groupName) {
        return groups().get(groupName);
    }

    @Override
    public ArrayList<PermissionGroupInfo> getPermissionGroups(int flags) {
        return new ArrayList<>(groups().values());
    }

    /** Permission check: granted when the package requests the permission. */
    @Override
    public int checkAppOp(String permName, String pkgName, int userId, boolean external) {
        final List names = getPermissionNames(pkgName);
        return names != null && names.contains(permName) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    }

    @Override
    public int checkSignatures(String pkgName, String pkgName2) {
        final PackageInfo p1 = packageOf(pkgName);
        final PackageInfo p2 = packageOf(pkgName2);
        if (p1 == null || p2 == null) {
            return PackageManager.SIGNATURE_UNKNOWN_PACKAGE;
        }
        final boolean signed1 = p1.signatures != null && p1.signatures.length > 0;
        final boolean signed2 = p2.signatures != null && p2.signatures.length > 0;
        if (!signed1 || !signed2) {
            return !signed1 && !signed2 ? PackageManager.SIGNATURE_NEITHER_SIGNED
                    : !signed1 ? PackageManager.SIGNATURE_FIRST_NOT_SIGNED : PackageManager.SIGNATURE_SECOND_NOT_SIGNED;
        }
        return Arrays.equals(p1.signatures, p2.signatures) ? PackageManager.SIGNATURE_MATCH : PackageManager.SIGNATURE_NO_MATCH;
    }

    @Override
    public synchronized void setComponentEnabledSetting(ComponentName name, int newState, int flags, int uid) {
        componentStates.put(name, newState);
    }

    @Override
    public synchronized int getComponentEnabledSetting(ComponentName name, int flags) {
        final Integer state = componentStates.get(name);
        return state != null ? state : PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
    }

    /** The installer service's binder. */
    @Override
    public IBinder getBinderHandle() {
        return (IBinder) PackageInstallerService.SINGLETON.get();
    }
}
