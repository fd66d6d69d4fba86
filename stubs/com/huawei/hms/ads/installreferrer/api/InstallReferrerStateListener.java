/*
 * Stand-in for the HMS Ads install-referrer SDK (com.huawei.hms.ads.installreferrer.api): the
 * connection listener.
 */
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
