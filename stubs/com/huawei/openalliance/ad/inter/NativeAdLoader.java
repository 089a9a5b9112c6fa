/*
 * A plain stand-in for Huawei's ad service, which is not rebuilt here. There is no ad server: it
 * serves only the ads that the host stocks in HiAd.STOCK, by slot id.
 */
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.List;
import java.util.Map;

public class NativeAdLoader {

    private final String[] slotIds;
    private NativeAdListener listener;

    public NativeAdLoader(Context context, String[] slotIds) {
        this.slotIds = slotIds;
    }

    /**
     * Nothing is cached here, so every video ad returns directly.
     */
    public void enableDirectReturnVideoAd(boolean enable) {
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int deviceType, boolean useCache) {
        Map<String, List<INativeAd>> ads = HiAd.serve(slotIds);
        if (ads.isEmpty()) {
            listener.onAdFailed(HiAd.NO_FILL);
        } else {
            listener.onAdsLoaded(ads);
        }
    }
}
