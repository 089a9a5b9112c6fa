/*
 * A plain stand-in for Huawei's ad service, which is not rebuilt here. There is no ad server: it
 * serves only the ads that the host stocks in HiAd.STOCK, by slot id.
 */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.huawei.openalliance.ad.inter.data.AppInfo;

/**
 * Downloads the app of the ad it is registered with. Nothing is downloaded here.
 */
public class AppDownloadButton extends Button {

    private AppInfo appInfo;

    public AppDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void refreshStatus() {
        setText("下载 " + appInfo.getAppName());
    }
}
