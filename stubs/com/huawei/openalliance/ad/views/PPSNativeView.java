/*
 * A plain stand-in for Huawei's ad service, which is not rebuilt here. There is no ad server: it
 * serves only the ads that the host stocks in HiAd.STOCK, by slot id.
 */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.openalliance.ad.inter.data.INativeAd;

import java.util.List;

/**
 * The root of a native ad's view: the ad registered on it gets its clicks.
 */
public class PPSNativeView extends LinearLayout {

    private INativeAd nativeAd;

    public PPSNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void register(INativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void register(final INativeAd nativeAd, List<View> clickableViews, NativeVideoView videoView) {
        register(nativeAd);
        for (View view : clickableViews) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("PPSNativeView", "clicked " + nativeAd.getTitle());
                }
            });
        }
    }

    /**
     * True only for an app ad: the button then downloads that app.
     */
    public boolean register(AppDownloadButton button) {
        if (nativeAd == null || nativeAd.getAppInfo() == null) {
            return false;
        }
        button.setAppInfo(nativeAd.getAppInfo());
        return true;
    }
}
