package app.core;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class ScratchAttr7Test {
    @Test public void t() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        try { System.out.println("SIG " + DeviceInfo3.getAppSignatureHash(app)); } catch (Exception e) { System.out.println("SIG " + e); }
        try { System.out.println("UI " + DeviceInfo3.getUiModeType(app)); } catch (Exception e) { System.out.println("UI " + e); }
        try { System.out.println("NOT " + DeviceInfo3.getNotificationStatus(app)); } catch (Exception e) { System.out.println("NOT " + e); }
        System.out.println("TAGS " + DeviceInfo3.checkBuildTagsAndFiles() + " " + android.os.Build.TAGS);
        System.out.println("NET " + DeviceInfo3.getNetworkType(app));
        System.out.println("OBJ " + DeviceInfo3.loadStoredObject(app) + " ALT " + DeviceInfo3.loadStoredObjectAlt(app));
    }
}
