/*
 * A plain stand-in for Huawei's ad service, which is not rebuilt here. There is no ad server: it
 * serves only the ads that the host stocks in HiAd.STOCK, by slot id.
 */
package com.huawei.openalliance.ad.inter.listeners;

public interface SplashAdListener {

    void onAdDismissed();

    void onAdFailedToLoad(int errorCode);
}
