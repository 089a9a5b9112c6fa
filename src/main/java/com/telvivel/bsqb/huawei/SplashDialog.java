/*
 * Shows a splash ad in a full-screen dialog. showSplash sets the splash view as content, shows the
 * dialog, then loads the PPS_SPLASH slot into it, and the listener closes the dialog when the ad
 * ends or fails to load.
 */
package com.telvivel.bsqb.huawei;

import android.app.Activity;
import android.app.Dialog;

import com.huawei.openalliance.ad.views.PPSSplashView;
import com.huawei.openalliance.ad.inter.listeners.SplashAdListener;

/**
 * 开屏广告: a full-screen dialog that holds the splash view and closes when the ad ends or fails.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Activity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    public void showSplash() {
        PPSSplashView splashView = new PPSSplashView(getContext());
        // Not cancelable, so Back cannot close it before the listener does.
        setCancelable(false);
        setContentView(splashView);
        show();
        splashView.loadAd(AdListener.PPS_SPLASH, new SplashAdListener() {
            @Override
            public void onAdDismissed() {
                dismiss();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                dismiss();
            }
        });
    }
}
