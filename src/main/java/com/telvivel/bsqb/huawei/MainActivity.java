/*
 * Game activity that decides at start whether to show the user agreement, then requests
 * permissions and connects to the HMS agent. Its LayaActivity overrides add two permissions to the
 * requested set, initialize LayaSDK in authorizedBefore, and show the splash and preload a reward
 * ad in authorizedAfter. The HMS float window is shown on resume and hidden on pause.
 */
package com.telvivel.bsqb.huawei;

import Laya.LayaActivity;
import Laya.LayaSDK;
import Laya.SdCard;

import android.os.Bundle;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;

import java.util.Set;

public class MainActivity extends LayaActivity {

    @Override
    protected void permissions(Set<String> set) {
        super.permissions(set);
        //存储权限
        set.add("android.permission.WRITE_EXTERNAL_STORAGE");
        //电话状态权限
        set.add("android.permission.READ_PHONE_STATE");
    }

    @Override
    protected void authorizedBefore() {
        super.authorizedBefore();
        //ui初始化放到这里
        LayaSDK.getInstance().init(this, Source.class);
    }

    @Override
    protected void authorizedAfter() {
        super.authorizedAfter();
        //开屏广告
        new SplashDialog(this).showSplash();
        //初始化视频广告
        ADManager.getInstance().initVideoAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断是否需要显示用户协议
        boolean isAgreement = SdCard.getBoolean(this, "agreement");
        // A stored true shows the agreement first; permissions and the HMS connection start only
        // after the user agrees.
        if (isAgreement) {
            ADManager.getInstance().showAgreement(this, new Agreement() {
                @Override
                public void onAgree() {
                    startGamePermissions();
                    hwConnect();
                }
            });
        } else {
            startGamePermissions();
            hwConnect();
        }
    }

    private void hwConnect() {
        HMSAgent.connect(this, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                // Calls itself again when the result is 13; any other result ends the chain.
                if (rst == 13) {
                    hwConnect();
                }
            }
        });
        // Runs on every hwConnect call, retries included; its result is ignored.
        HMSAgent.checkUpdate(this, new CheckUpdateHandler() {
            @Override
            public void onResult(int rst) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        HMSAgent.Game.showFloatWindow(this);
        // Any native ad dialog still held is closed on resume and the guard reset, so a new one
        // can be requested.
        if (ADManager.getInstance().dialog != null) {
            ADManager.getInstance().dialog.dismiss();
            ADManager.isShowing = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        HMSAgent.Game.hideFloatWindow(this);
    }
}
