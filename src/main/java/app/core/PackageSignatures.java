package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

@Keep
public final class PackageSignatures {
    private PackageSignatures() {}

    /** The package's signing certificates; none when the package or its signing info is unknown. */
    public static Signature[] getSigningCertificates(Context context, String packageName) {
        try {
            final PackageInfo info = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            return info.signingInfo != null ? info.signingInfo.getApkContentsSigners() : new Signature[0];
        } catch (PackageManager.NameNotFoundException e) {
            return new Signature[0];
        }
    }
}
