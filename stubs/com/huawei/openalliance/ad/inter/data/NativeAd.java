/*
 * A plain stand-in for Huawei's ad service, which is not rebuilt here. There is no ad server: it
 * serves only the ads that the host stocks in HiAd.STOCK, by slot id.
 */
package com.huawei.openalliance.ad.inter.data;

import java.util.Arrays;
import java.util.List;

/**
 * A stocked native ad, or the image of a stocked splash ad. It stays valid while it is stocked.
 */
public class NativeAd implements INativeAd {

    private final int creativeType;
    private final String title;
    private final String label;
    private final AppInfo appInfo;
    private final List<ImageInfo> imageInfos;

    public NativeAd(int creativeType, String title, String label, AppInfo appInfo, ImageInfo... imageInfos) {
        this.creativeType = creativeType;
        this.title = title;
        this.label = label;
        this.appInfo = appInfo;
        this.imageInfos = Arrays.asList(imageInfos);
    }

    @Override
    public int getCreativeType() {
        return creativeType;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getCta() {
        return appInfo != null ? "安装" : "查看详情";
    }

    @Override
    public List<ImageInfo> getImageInfos() {
        return imageInfos;
    }

    @Override
    public AppInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void setAutoDownloadApp(boolean autoDownloadApp) {
    }
}
