/*
 * A plain stand-in for Huawei's ad service, which is not rebuilt here. There is no ad server: it
 * serves only the ads that the host stocks in HiAd.STOCK, by slot id.
 */
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.List;
import java.util.Map;

public class RewardAdLoader {

    private final String[] slotIds;
    private RewardAdListener listener;

    public RewardAdLoader(Context context, String[] slotIds) {
        this.slotIds = slotIds;
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int deviceType, boolean useCache) {
        Map<String, List<IRewardAd>> ads = HiAd.serve(slotIds);
        if (ads.isEmpty()) {
            listener.onAdFailed(HiAd.NO_FILL);
        } else {
            listener.onAdsLoaded(ads);
        }
    }
}
