/*
 * Initializes the HMS agent and turns on ad SDK logging at INFO level when the application process
 * starts, before any activity runs.
 */
package com.telvivel.bsqb.huawei;

import android.app.Application;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.openalliance.ad.inter.HiAd;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        HMSAgent.init(this);
        HiAd.getInstance(this).initLog(true, Log.INFO);
    }
}
