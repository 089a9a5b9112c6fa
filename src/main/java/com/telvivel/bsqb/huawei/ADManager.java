/*
 * Drives ad display for the Huawei ad SDK through one shared instance. Native ads are shown in a
 * non-cancelable dialog as soon as they load; reward video ads are preloaded into a list and shown
 * later on request. showRewardAd depends on an earlier initVideoAd having filled rewardAdList, and
 * every reward ad that completes, closes or errors starts a fresh load. The native path shares the
 * static isShowing flag and the dialog field with MainActivity.onResume, and the views built by
 * NativeViewFactory call back into onClose. It also hosts the exit-confirmation and user-agreement
 * dialogs.
 */
package com.telvivel.bsqb.huawei;

import Laya.GameInterface;
import Laya.LayaSDK;
import Laya.SdCard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.List;
import java.util.Map;

public class ADManager implements AdListener {

    private final String TAG = getClass().getSimpleName();
    /**
     * Written only by the reward load callback in initVideoAd and read by showRewardAd; it stays
     * null until a load succeeds, and a result map without the slot key sets it back to null.
     */
    private List<IRewardAd> rewardAdList;
    private static ADManager adManager = new ADManager();
    /**
     * Set true only after a native dialog is shown; cleared by onAdFailed, onClose and
     * MainActivity.onResume, which is why it is public and static.
     */
    public static boolean isShowing = false;

    private ADManager() {
    }

    public static ADManager getInstance() {
        return adManager;
    }

    /**
     * Holds the last native ad dialog; each new native ad replaces it, and MainActivity.onResume
     * dismisses whatever it holds.
     */
    public Dialog dialog;

    //信息流广告
    public void showNativeInteraction(Activity activity) {
        // Returns without loading while a native dialog is on screen, so a second ad dialog is not
        // stacked on the first.
        if (isShowing) {
            return;
        }
        HiAd.getInstance(activity).enableUserInfo(true);
        // The slot id given to the loader is the same string used as the result-map key in
        // onAdsLoaded; changing one means changing the other.
        NativeAdLoader nativeAdLoader = new NativeAdLoader(activity, new String[]{"u6dvcplxbu"});
        nativeAdLoader.enableDirectReturnVideoAd(true);
        nativeAdLoader.setListener(new NativeAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> ad) {
                if (!checkAdMap(activity, ad)) {
                    Log.e(TAG, "NativeAdListener.onAdsLoaded, ad.size:" + (ad == null ? null : ad.size()));
                    return;
                }
                Log.e(TAG, "onAdsLoaded:native");
                // If the map has entries but none under this slot id, ads is null and
                // addNativeAdView returns without showing anything.
                List<INativeAd> ads = ad.get("u6dvcplxbu");
                addNativeAdView(activity, ads);
            }

            @Override
            public void onAdFailed(int errorCode) {
                isShowing = false;
                Log.e(TAG, "NativeAdListener.onAdFailed, errorCode:" + errorCode);
            }
        });
        nativeAdLoader.loadAds(DeviceType.PHONE, false);
    }

    /**
     * Takes a raw Map so the native and reward callbacks can both use it; it checks only that the
     * map has entries, so each caller still handles a missing or empty list under its key.
     */
    private boolean checkAdMap(Activity activity, Map ad) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            Log.e(TAG, "checkAdMap failed, activity.isDestoryed:" + activity.isDestroyed()
                    + ", activity.isFinishing:" + activity.isFinishing());
            return false;
        }
        if (ad != null && !ad.isEmpty()) {
            return true;
        }
        Log.e(TAG, "checkAdMap failed, ad.size:" + (ad == null ? null : ad.size()));
        return false;
    }

    private void addNativeAdView(Activity activity, List<INativeAd> nativeAdList) {
        if (nativeAdList == null || nativeAdList.isEmpty()) {
            Log.d(TAG, "addNativeAdView, nativeAdList is empty");
            return;
        }
        INativeAd nativeAd = nativeAdList.get(0);
        Log.d(TAG,
                "addNativeAdView, ad.id:u7m3hc4gvm, ad.size:" + (nativeAdList == null ? 0
                        : nativeAdList.size()));
        // The video, big, small and icon builders read getImageInfos().get(0) with no size check,
        // so ads without images are rejected here, along with invalid or expired ones.
        if (nativeAd == null || nativeAd.getImageInfos() == null || nativeAd.getImageInfos()
                .isEmpty() || !nativeAd.isValid() || nativeAd.isExpired()) {
            return;
        }
        // 信息流广告推荐使用代码创建
        View adView = createNativeView(activity, nativeAd);
        // createNativeView returns null for an unsupported creative type; then no dialog is built
        // and isShowing stays false.
        if (null != adView) {
            dialog = new Dialog(activity, R.style.native_insert_dialog);
            // Back presses do not close it; it goes away only through the dislike button (onClose)
            // or MainActivity.onResume.
            dialog.setCancelable(false);
            dialog.setContentView(adView);
            dialog.show();
            isShowing = true;
        }
    }

    /**
     * 根据creativeType创建相应的广告view
     */
    private View createNativeView(Activity activity, INativeAd nativeAd) {
        // 设置自动开始下载app
        nativeAd.setAutoDownloadApp(true);
        // Each layout accepts two creative type codes; any other code falls through to return
        // null.
        if (nativeAd.getCreativeType() == 106 || nativeAd.getCreativeType() == 6) {
            // 视频
            return NativeViewFactory.createVideoAdView(activity, nativeAd, this);
        } else if (nativeAd.getCreativeType() == 103 || nativeAd.getCreativeType() == 3) {
            // 大图
            return NativeViewFactory.createBigImgAdView(activity, nativeAd, this);
        } else if (nativeAd.getCreativeType() == 107 || nativeAd.getCreativeType() == 7) {
            // 一小图
            return NativeViewFactory.createSmallImgAdView(activity, nativeAd, this);
        } else if (nativeAd.getCreativeType() == 108 || nativeAd.getCreativeType() == 8) {
            // 三小图
            return NativeViewFactory.createThreeImgAdView(activity, nativeAd, this);
        } else if (nativeAd.getCreativeType() == 110 || nativeAd.getCreativeType() == 10) {
            // 图标
            return NativeViewFactory.createIconAdView(activity, nativeAd, this);
        }
        return null;
    }


    //视频广告
    public void initVideoAd(Activity activity) {
        HiAd.getInstance(activity).enableUserInfo(true);
        RewardAdLoader rewardLoader = new RewardAdLoader(activity, new String[]{"v64vwr4128"});
        rewardLoader.setListener(new RewardAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<IRewardAd>> ad) {
                if (!checkAdMap(activity, ad)) {
                    Log.e(TAG, "RewardAdListener.onAdsLoaded, ad.size:" + (ad == null ? null :
                            ad.size()));
                    return;
                }
                // Replaces any earlier list, including one whose first ad was already shown; a map
                // without this key leaves the list null, which showRewardAd reports as empty.
                rewardAdList = ad.get("v64vwr4128");
            }

            @Override
            public void onAdFailed(int errorCode) {
                // Since every finished reward ad calls initVideoAd again, this toast can also
                // appear right after an ad, not only at startup.
                Toast.makeText(activity, "获取广告失败，请稍后重试", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "RewardAdListener.onAdFailed, errorCode:" + errorCode);
            }
        });
        rewardLoader.loadAds(DeviceType.PHONE, false);
    }

    public void showRewardAd(Activity activity) {
        if (rewardAdList == null || rewardAdList.isEmpty()) {
            Log.d(TAG, "addRewardAdView, rewardAdList is empty");
            Toast.makeText(activity, "获取广告列表为空，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d(TAG, "addRewardAdView, ad.id:, ad.size:" + (rewardAdList == null
                ? 0 : rewardAdList.size()));
        // The first ad is shown but not removed, so a repeat call before the reload replaces the
        // list finds the same ad object.
        IRewardAd rewardAd = rewardAdList.get(0);
        if (rewardAd == null) {
            Log.w(TAG, "addRewardAdView:获取的广告为空，请稍后重试 ");
            Toast.makeText(activity, "获取的广告为空，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!rewardAd.isValid() || rewardAd.isExpired()) {
            Log.w(TAG, "addRewardAdView:广告无效，请稍后重试！ ");
            Toast.makeText(activity, "广告无效，请稍后重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        rewardAd.setMute(true);
        rewardAd.show(activity, new IRewardAdStatusListener() {
            @Override
            public void onRewarded() {
                Log.w(TAG, "onRewarded: ");
                // Success reaches the Laya game side only here; closing or an error without a
                // reward sends no callback.
                LayaSDK.getInstance().callBackToLaya(GameInterface.LayaToSDK, GameInterface.success);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShown() {
                Log.w(TAG, "onAdShown: ");
            }

            @Override
            public void onAdCompleted() {
                Log.w(TAG, "onAdCompleted: ");
                // Both onAdCompleted and onAdClosed reload, so an ad watched to the end and then
                // closed starts two loads; whichever result arrives last sets rewardAdList.
                initVideoAd(activity);
            }

            @Override
            public void onAdClosed() {
                Log.w(TAG, "onAdClosed: ");
                initVideoAd(activity);
            }

            @Override
            public void onAdError(int errorCode, int extra) {
                Log.w(TAG, "onAdError: " + errorCode + " -- " + extra);
                initVideoAd(activity);
            }
        });
    }

    /**
     * 退出游戏提示
     */
    public void exitGame(Activity activity) {
        // Only a confirm button is set; pressing back or touching outside dismisses the prompt and
        // the game keeps running.
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        System.exit(0);
                    }
                }).create()
                .show();
    }

    @Override
    public void onClose() {
        isShowing = false;
        dialog.dismiss();
    }


    public void showAgreement(Activity activity, Agreement call) {
        // Kept local rather than in the dialog field, so MainActivity.onResume does not dismiss
        // it.
        Dialog dialog = new Dialog(activity, R.style.Mdialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_protocol);
        TextView agree = dialog.findViewById(R.id.agreement_agree);
        TextView cancel = dialog.findViewById(R.id.agreement_cancel);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiAd.getInstance(activity).enableUserInfo(true);
                // Stores false, which MainActivity.onCreate reads as no longer needing the
                // agreement, so later launches skip this dialog.
                SdCard.putBoolean(activity, "agreement", false);
                call.onAgree();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiAd.getInstance(activity).enableUserInfo(false);
                // Stores true so the agreement is asked again next launch; this button does not
                // dismiss the dialog, which stays beneath the exit prompt if the user does not
                // exit.
                SdCard.putBoolean(activity, "agreement", true);
                //游戏退出
                ADManager.getInstance().exitGame(activity);
            }
        });
        dialog.show();
    }

}
