/*
 * A plain stand-in for Huawei's ad service, which is not rebuilt here. There is no ad server: it
 * serves only the ads that the host stocks in HiAd.STOCK, by slot id.
 */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.SplashAdListener;

import java.util.List;
import java.util.Map;

/**
 * Shows the image of the splash ad stocked for a slot and ends after a few seconds.
 */
public class PPSSplashView extends FrameLayout {

    private static final long SHOW_MILLIS = 3000;

    public PPSSplashView(Context context) {
        super(context);
    }

    public void loadAd(String slotId, final SplashAdListener listener) {
        Map<String, List<INativeAd>> ads = HiAd.serve(new String[]{slotId});
        if (ads.isEmpty()) {
            listener.onAdFailedToLoad(HiAd.NO_FILL);
            return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A stocked splash image is a local file.
        imageView.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(ads.get(slotId).get(0).getImageInfos().get(0).getUrl()).getPath()));
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, SHOW_MILLIS);
    }
}
