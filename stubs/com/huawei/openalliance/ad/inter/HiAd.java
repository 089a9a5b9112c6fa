/*
 * A plain stand-in for Huawei's ad service, which is not rebuilt here. There is no ad server: it
 * serves only the ads that the host stocks in HiAd.STOCK, by slot id.
 */
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiAd {

    public static final int NO_FILL = 204;
    private static final String TAG = "HiAd";

    /**
     * The ads served, by slot id: the host's part (the tests, or whoever runs the app).
     */
    public static final Map<String, List<?>> STOCK = new HashMap<>();

    private static final HiAd instance = new HiAd();

    public static HiAd getInstance(Context context) {
        return instance;
    }

    public void initLog(boolean enable, int level) {
        Log.i(TAG, "initLog " + enable + " " + level);
    }

    public void enableUserInfo(boolean enable) {
        Log.i(TAG, "enableUserInfo " + enable);
    }

    /**
     * What a load of these slots gets: each slot that has ads stocked. Empty means no fill.
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, List<T>> serve(String[] slotIds) {
        Map<String, List<T>> ads = new HashMap<>();
        for (String slotId : slotIds) {
            List<?> stocked = STOCK.get(slotId);
            if (stocked != null && !stocked.isEmpty()) {
                ads.put(slotId, (List<T>) stocked);
            }
        }
        Log.i(TAG, "serve " + Arrays.toString(slotIds) + ": " + ads.size() + " filled");
        return ads;
    }
}
