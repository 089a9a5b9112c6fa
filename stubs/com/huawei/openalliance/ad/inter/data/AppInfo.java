/*
 * A plain stand-in for Huawei's ad service, which is not rebuilt here. There is no ad server: it
 * serves only the ads that the host stocks in HiAd.STOCK, by slot id.
 */
package com.huawei.openalliance.ad.inter.data;

public class AppInfo {

    private final String appName;

    public AppInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
