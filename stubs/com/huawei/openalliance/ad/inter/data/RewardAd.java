/*
 * A plain stand-in for Huawei's ad service, which is not rebuilt here. There is no ad server: it
 * serves only the ads that the host stocks in HiAd.STOCK, by slot id.
 */
package com.huawei.openalliance.ad.inter.data;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;

/**
 * A stocked reward ad. Its show plays through at once: shown, rewarded, completed, closed.
 */
public class RewardAd implements IRewardAd {

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void setMute(boolean mute) {
    }

    @Override
    public void show(Activity activity, IRewardAdStatusListener listener) {
        listener.onAdShown();
        listener.onRewarded();
        listener.onAdCompleted();
        listener.onAdClosed();
    }
}
