/*
 * A plain stand-in for Huawei's ad service, which is not rebuilt here. There is no ad server: it
 * serves only the ads that the host stocks in HiAd.STOCK, by slot id.
 */
package com.huawei.openalliance.ad.inter.data;

import java.util.List;

public interface INativeAd {

    int getCreativeType();

    String getTitle();

    String getLabel();

    String getCta();

    List<ImageInfo> getImageInfos();

    /**
     * Null unless the ad is for an app.
     */
    AppInfo getAppInfo();

    boolean isValid();

    boolean isExpired();

    void setAutoDownloadApp(boolean autoDownloadApp);
}
