package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Package queries over Binder, answered by PackageService from the installed packages. */
@RunWith(RobolectricTestRunner.class)
public class PackageServiceTest {

    // The manifest's package, provider authority and activity (the build packs them into the APK)
    private static final String PKG = "app.core";
    private static final String AUTHORITY = "app.core.init";
    private static final ComponentName ACTIVITY = new ComponentName(PKG, "app.core.PermissionRequestActivity");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PackageInfo installed;

    @Before
    public void setUp() throws Exception {
        Robolectric.buildContentProvider(InitProvider.class).create();
        final Properties config = new Properties();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        final File apk = tmp.newFile("app.apk");
        // The manifest's APK, as the build's aapt packs it, installed from a copy
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), apk.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        installed = PackageManagerHelper.getInstance().installPackage(apk.getPath());
        // The client drops a service cached by an earlier test
        PackageManagerClient.INSTANCE.service = null;
    }

    private static RemotePackageManager.Stub.Proxy proxy() {
        final RemotePackageManager.Stub.Proxy proxy = new RemotePackageManager.Stub.Proxy();
        // A proxy over the registered service, so each query passes through a transaction.
        proxy.remote = ServiceLookup.getService(StringDecoder.decode(-268555627460144L, DescriptorKeys.TABLE));
        return proxy;
    }

    @Test
    public void proxyInProcessAnswersFromInstalledPackage() {
        // In process, the client hands back the PackageService itself rather than a proxy.
        assertTrue(PackageManagerClient.INSTANCE.getService() instanceof PackageService);

        final ProviderInfo provider = PackageManagerClient.INSTANCE.getProviderInfo(0, AUTHORITY, 0);
        assertEquals("app.core.InitProvider", provider.name);
        assertNull(PackageManagerClient.INSTANCE.getPermissionInfo(0, "app.core.NONE"));
        // The activity is no receiver
        assertTrue(PackageManagerClient.INSTANCE.queryBroadcasts(0, 0, new Intent().setComponent(ACTIVITY), null).isEmpty());
    }

    @Test
    public void queriesThroughTransactions() {
        final RemotePackageManager.Stub.Proxy proxy = proxy();

        final PackageInfo info = proxy.getPackageInfo(0, PKG, 0);
        assertEquals(PKG, info.packageName);
        final int uid = proxy.getUidOf(0, PKG);
        assertEquals(installed.applicationInfo.uid, uid);
        assertEquals(PKG, proxy.getPackagesForUid(uid)[0]);
        assertEquals(PKG, proxy.getNameForUid(uid));
        assertEquals(ACTIVITY.getClassName(), proxy.getActivityInfo(0, 0, ACTIVITY).name);
        assertEquals(AUTHORITY, proxy.getProviderInfo(0, AUTHORITY, 0).authority);
        // The first entry in getCacheSize's list is the installed package.
        assertEquals(PKG, ((PackageInfo) proxy.getCacheSize(0, 0).list.get(0)).packageName);
        // The packaged APK carries no signatures, so even a package against itself is neither
        // signed.
        assertEquals(PackageManager.SIGNATURE_NEITHER_SIGNED, proxy.checkSignatures(PKG, PKG));

        final ResolveInfo resolved = proxy.resolveActivity(0, 0, new Intent().setComponent(ACTIVITY), null);
        assertEquals(ACTIVITY.getClassName(), resolved.activityInfo.name);
        assertTrue(proxy.isIntentHandled(ACTIVITY, new Intent().setComponent(ACTIVITY), null));
    }

    @Test
    public void proxyHandsOnFlagsAndUser() {
        // Records what reached the service, proving that the proxy writes each argument into the
        // right slot.
        final int[] seen = new int[3];
        final RemotePackageManager.Stub.Proxy proxy = new RemotePackageManager.Stub.Proxy();
        proxy.remote = new PackageService() {
            @Override
            public int getUidOf(int flags, String pkgName) {
                seen[0] = flags;
                return super.getUidOf(flags, pkgName);
            }

            @Override
            public ActivityInfo getReceiverInfo(int flags, int uid, ComponentName name) {
                seen[1] = uid;
                return super.getReceiverInfo(flags, uid, name);
            }

            @Override
            public ActivityInfo getActivityInfoByTime(ComponentName name, long time, int flags) {
                seen[2] = flags;
                return super.getActivityInfoByTime(name, time, flags);
            }
        };

        assertEquals(installed.applicationInfo.uid, proxy.getUidOf(PackageManager.GET_META_DATA, PKG));
        // ACTIVITY is no receiver, so the answer is null, but the uid 10 still reaches the
        // service.
        assertNull(proxy.getReceiverInfo(0, 10, ACTIVITY));
        assertEquals(ACTIVITY.getClassName(), proxy.getActivityInfoByTime(ACTIVITY, 0, PackageManager.GET_INTENT_FILTERS).name);
        assertArrayEquals(new int[]{PackageManager.GET_META_DATA, 10, PackageManager.GET_INTENT_FILTERS}, seen);
    }

    @Test
    public void notFoundAnswers() {
        final RemotePackageManager.Stub.Proxy proxy = proxy();

        assertNull(proxy.getPackageInfo(0, "app.core.absent", 0));
        assertEquals(-1, proxy.getUidOf(0, "app.core.absent"));
        // A uid with no package answers null, not an empty array.
        assertNull(proxy.getPackagesForUid(1));
        assertNull(proxy.getReceiverInfo(0, 0, ACTIVITY));
        assertNull(proxy.getProviderInfo(0, "app.core.absent", 0));
        // One absent package is enough for an unknown-package answer.
        assertEquals(PackageManager.SIGNATURE_UNKNOWN_PACKAGE, proxy.checkSignatures(PKG, "app.core.absent"));
        // An empty intent matches nothing; the answer is an empty list, not null.
        assertTrue(proxy.queryActivities(0, 0, new Intent(), null).isEmpty());
    }

    @Test
    public void disabledComponentIsNotResolved() {
        final RemotePackageManager.Stub.Proxy proxy = proxy();
        final Intent intent = new Intent().setComponent(ACTIVITY);

        // A disabled component is dropped from queries and from isIntentHandled.
        proxy.setComponentEnabledSetting(ACTIVITY, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0, 0);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, proxy.getComponentEnabledSetting(ACTIVITY, 0));
        assertTrue(proxy.queryActivities(0, 0, intent, null).isEmpty());
        assertFalse(proxy.isIntentHandled(ACTIVITY, intent, null));

        // DEFAULT restores the manifest's state, in which the activity is enabled.
        proxy.setComponentEnabledSetting(ACTIVITY, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, 0, 0);
        assertEquals(1, proxy.queryActivities(0, 0, intent, null).size());
    }

    /** An archive aapt packs from a small manifest of the shared user id, as the build packs the main one. */
    private String pack(String pkg) throws Exception {
        // Needs aapt on the path and the framework resources at the fixed path below; a nonzero
        // exit fails the test.
        final File manifest = new File(tmp.newFolder(pkg), "AndroidManifest.xml");
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"" + pkg + "\" android:sharedUserId=\"app.core.shared\"><application>"
                + "<activity android:name=\".Main\"><intent-filter>"
                + "<action android:name=\"android.intent.action.MAIN\" />"
                + "<category android:name=\"android.intent.category.LAUNCHER\" /></intent-filter></activity>"
                + "<service android:name=\".Sync\"><intent-filter><action android:name=\"app.core.SYNC\" />"
                + "<data android:mimeType=\"text/plain\" /></intent-filter></service>"
                + "</application></manifest>").getBytes(StandardCharsets.UTF_8));
        final File apk = new File(tmp.getRoot(), pkg + ".apk");
        // -f overwrites an earlier archive, and inheritIO shows aapt's errors in the test output.
        final Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        assertEquals(0, aapt.waitFor());
        return apk.getPath();
    }

    @Test
    public void intentsWithoutComponentMatchFiltersAndSharedUserIdSharesUid() throws Exception {
        final PackageInfo one = PackageManagerHelper.getInstance().installPackage(pack("app.core.one"));
        final PackageInfo two = PackageManagerHelper.getInstance().installPackage(pack("app.core.two"));
        try {
            final RemotePackageManager.Stub.Proxy proxy = proxy();

            // The same sharedUserId gives both packages one uid.
            assertEquals(one.applicationInfo.uid, two.applicationInfo.uid);
            assertEquals(new HashSet<>(Arrays.asList("app.core.one", "app.core.two")),
                    new HashSet<>(Arrays.asList(proxy.getPackagesForUid(one.applicationInfo.uid))));

            // Both packages have the same launcher activity; setPackage narrows the match to
            // app.core.two.
            final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("app.core.two");
            final ResolveInfo main = proxy.resolveActivity(0, 0, launcher, null);
            assertEquals("app.core.two", main.activityInfo.packageName);
            assertEquals("app.core.two.Main", main.activityInfo.name);

            // Both packages' services match the action and the resolved type; another type matches none
            final Intent sync = new Intent("app.core.SYNC");
            // The type is passed as the resolved type and the intent itself has none; both Sync
            // services match.
            assertEquals(2, proxy.queryServices(0, 0, sync, "text/plain").size());
            assertTrue(proxy.queryServices(0, 0, sync, "image/png").isEmpty());
            // setPackage changes sync itself, so from here on sync is limited to app.core.one.
            final List<ResolveInfo> inOne = proxy.queryServices(0, 0, sync.setPackage("app.core.one"), "text/plain");
            assertEquals(1, inOne.size());
            assertEquals("app.core.one.Sync", inOne.get(0).serviceInfo.name);
            // The service is no activity
            assertNull(proxy.resolveActivity(0, 0, sync, "text/plain"));

            proxy.setComponentEnabledSetting(new ComponentName("app.core.one", "app.core.one.Sync"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0, 0);
            // Disabling app.core.one's Sync empties the query limited to that package.
            assertTrue(proxy.queryServices(0, 0, sync, "text/plain").isEmpty());
        } finally {
            // Their filters would match the empty intents of the other tests
            PackageManagerHelper.getInstance().deletePackage("app.core.one");
            PackageManagerHelper.getInstance().deletePackage("app.core.two");
        }
    }
}
