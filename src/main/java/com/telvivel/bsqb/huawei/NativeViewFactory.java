/*
 * Builds the view for one native ad in one of five layouts; ADManager picks the builder from the
 * ad's creative type and sets the result as its dialog content. Each builder follows the same
 * steps: inflate a layout, register the ad with the PPSNativeView at its root, fill title and
 * label, show the download button only when its registration returns true, wire the dislike image
 * to AdListener.onClose, and load images through UiHelper. The video, big, small and icon builders
 * take the first image without a size check, so they rely on the caller having rejected ads with
 * no images.
 */
package com.telvivel.bsqb.huawei;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.NativeVideoView;
import com.huawei.openalliance.ad.views.PPSNativeView;

import java.util.ArrayList;
import java.util.List;

public class NativeViewFactory {

    /**
     * 根据视频样式原生广告，创造对应广告view
     *
     * @param nativeAd 原生广告对象
     * @return 返回相关view至广告dialog
     */
    public static View createVideoAdView(Activity activity, INativeAd nativeAd, AdListener adListener) {
        View rootView;
        // Inflated without a parent, so the root's own layout parameters are ignored; the caller
        // attaches the view through Dialog.setContentView.
        rootView = LayoutInflater.from(activity).inflate(R.layout.ad_item_native_video, null);

        PPSNativeView nativeView = rootView.findViewById(R.id.ad_root_layout);
        // Binds the ad to the root view; this builder registers it a second time below with the
        // clickable list and the video view.
        nativeView.register(nativeAd);

        // 广告内容
        TextView titleText = rootView.findViewById(R.id.ad_title_tv);
        NativeVideoView videoView = rootView.findViewById(R.id.ad_video);
        TextView tvDetail = rootView.findViewById(R.id.ad_show_detail_tv);
        TextView adLabel = rootView.findViewById(R.id.ad_label_tv);
        // CTA
        AppDownloadButton appDownloadButton = rootView.findViewById(R.id.ad_download_btn);
        // Dislike
        ImageView dislikeLayout = rootView.findViewById(R.id.unlike_iv);

        // 设置标题
        titleText.setText(nativeAd.getTitle());
        // 广告标签
        adLabel.setText(nativeAd.getLabel());
        // 设置CTA文字
        tvDetail.setText(nativeAd.getCta());
        // 可点击的view
        List<View> clickableViews = new ArrayList<>();
        // Only the CTA text view goes into the clickable list; the title and label are left out.
        clickableViews.add(tvDetail);
        // This second registration also hands the NativeVideoView to the SDK, which the image-only
        // builders never do.
        nativeView.register(nativeAd, clickableViews, videoView);
        // 应用下载按钮，应用类广告设置该控件
        if (nativeView.register(appDownloadButton)) {
            // A true result from registering the button makes it visible and refreshes its
            // download status.
            appDownloadButton.setVisibility(View.VISIBLE);
            // 刷新下载状态
            appDownloadButton.refreshStatus();
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
            appDownloadButton.setVisibility(View.GONE);
        }

        // The video's preview image comes from the first image entry; this needs at least one
        // entry, which addNativeAdView checks before calling.
        UiHelper.loadImg(nativeAd.getImageInfos().get(0), videoView.getPreviewImageView());

        // The dislike image is the only close control on the view, since ADManager makes the
        // dialog non-cancelable.
        dislikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener leaves the dislike image inert; ADManager passes itself in every
                // call.
                if (adListener != null) {
                    adListener.onClose();
                }
            }
        });
        return rootView;
    }

    /**
     * 根据大图片样式原生广告，创造对应广告view
     *
     * @param nativeAd 原生广告对象
     * @return 返回相关view至广告dialog
     */
    public static View createBigImgAdView(Activity activity, INativeAd nativeAd, AdListener adListener) {
        View rootView;
        // Same steps as createSmallImgAdView except for the layout resource; neither sets a CTA
        // text or a clickable list.
        rootView = LayoutInflater.from(activity).inflate(R.layout.ad_item_native_big_pic, null);

        PPSNativeView nativeView = rootView.findViewById(R.id.ad_root_layout);
        nativeView.register(nativeAd);

        // 广告内容
        TextView titleText = rootView.findViewById(R.id.ad_title_tv);
        ImageView imageView = rootView.findViewById(R.id.ad_img_iv);
        TextView adLabel = rootView.findViewById(R.id.ad_label_tv);
        // CTA
        AppDownloadButton appDownloadButton = rootView.findViewById(R.id.ad_download_btn);
        // Dislike
        ImageView dislikeLayout = rootView.findViewById(R.id.unlike_iv);

        // 设置标题
        titleText.setText(nativeAd.getTitle());
        // 设置标签
        adLabel.setText(nativeAd.getLabel());

        // 应用下载按钮，应用类广告设置该控件
        if (nativeView.register(appDownloadButton)) {
            appDownloadButton.setVisibility(View.VISIBLE);
            // 刷新下载状态
            appDownloadButton.refreshStatus();
        } else {
            appDownloadButton.setVisibility(View.GONE);
        }
        dislikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onClose();
                }
            }
        });
        // Loads the first image entry into the single image view; at least one entry is needed, as
        // ensured by addNativeAdView.
        UiHelper.loadImg(nativeAd.getImageInfos().get(0), imageView);
        return rootView;
    }

    /**
     * 根据三小图片样式原生广告，创造对应广告view
     *
     * @param nativeAd 原生广告对象
     * @return 返回相关view至广告dialog
     */
    public static View createThreeImgAdView(Activity activity, INativeAd nativeAd, AdListener adListener) {
        View rootView;
        rootView = LayoutInflater.from(activity).inflate(R.layout.ad_item_native_three_img, null);

        PPSNativeView nativeView = rootView.findViewById(R.id.ad_root_layout);
        nativeView.register(nativeAd);

        // 广告内容
        TextView titleText = rootView.findViewById(R.id.ad_title_tv);
        // The three image views are filled in order from entries 0, 1 and 2 of the image list.
        ImageView imageView1 = rootView.findViewById(R.id.ad_img1_iv);
        ImageView imageView2 = rootView.findViewById(R.id.ad_img2_iv);
        ImageView imageView3 = rootView.findViewById(R.id.ad_img3_iv);
        TextView adLabel = rootView.findViewById(R.id.ad_label_tv);
        // CTA
        AppDownloadButton appDownloadButton = rootView.findViewById(R.id.ad_download_btn);
        // Dislike
        ImageView dislikeLayout = rootView.findViewById(R.id.unlike_iv);

        // 设置标题
        titleText.setText(nativeAd.getTitle());
        // 设置标签
        adLabel.setText(nativeAd.getLabel());

        // 应用下载按钮，应用类广告设置该控件
        if (nativeView.register(appDownloadButton)) {
            appDownloadButton.setVisibility(View.VISIBLE);
            // 刷新下载状态
            appDownloadButton.refreshStatus();
        } else {
            appDownloadButton.setVisibility(View.GONE);
        }

        dislikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onClose();
                }
            }
        });

        List<ImageInfo> imageInfos = nativeAd.getImageInfos();
        // All three images load only when the list has at least three entries; with two, for
        // example, none load and the views keep their layout content. This builder therefore does
        // not depend on the caller's image check.
        if (imageInfos != null && imageInfos.size() >= 3) {
            UiHelper.loadImg(imageInfos.get(0), imageView1);
            UiHelper.loadImg(imageInfos.get(1), imageView2);
            UiHelper.loadImg(imageInfos.get(2), imageView3);
        }
        return rootView;
    }

    /**
     * 根据小图样式原生广告，创造对应广告view
     *
     * @param nativeAd 原生广告对象
     * @return 返回相关view至广告dialog
     */
    public static View createSmallImgAdView(Activity activity, INativeAd nativeAd, AdListener adListener) {
        View rootView;
        // Identical to createBigImgAdView apart from the inflated layout.
        rootView = LayoutInflater.from(activity).inflate(R.layout.ad_item_native_small_img, null);

        PPSNativeView nativeView = rootView.findViewById(R.id.ad_root_layout);
        nativeView.register(nativeAd);

        // 广告内容
        TextView titleText = rootView.findViewById(R.id.ad_title_tv);
        ImageView imageView = rootView.findViewById(R.id.ad_img_iv);
        TextView adLabel = rootView.findViewById(R.id.ad_label_tv);
        // CTA
        AppDownloadButton appDownloadButton = rootView.findViewById(R.id.ad_download_btn);
        // Dislike
        ImageView dislikeLayout = rootView.findViewById(R.id.unlike_iv);

        // 设置标题
        titleText.setText(nativeAd.getTitle());
        // 设置标签
        adLabel.setText(nativeAd.getLabel());

        // 应用下载按钮，应用类广告设置该控件
        if (nativeView.register(appDownloadButton)) {
            appDownloadButton.setVisibility(View.VISIBLE);
            // 刷新下载状态
            appDownloadButton.refreshStatus();
        } else {
            appDownloadButton.setVisibility(View.GONE);
        }

        dislikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onClose();
                }
            }
        });
        UiHelper.loadImg(nativeAd.getImageInfos().get(0), imageView);
        return rootView;
    }

    /**
     * 根据icon样式原生广告，创造对应广告view
     *
     * @param nativeAd 原生广告对象
     * @return 返回相关view至广告dialog
     */
    public static View createIconAdView(Activity activity, INativeAd nativeAd, AdListener adListener) {
        View rootView;
        rootView = LayoutInflater.from(activity).inflate(R.layout.ad_item_native_icon, null);

        PPSNativeView nativeView = rootView.findViewById(R.id.ad_root_layout);
        nativeView.register(nativeAd);

        // 广告内容
        TextView appNameText = rootView.findViewById(R.id.ad_app_name_tv);
        TextView titleText = rootView.findViewById(R.id.ad_title_tv);
        ImageView imageView = rootView.findViewById(R.id.ad_img_iv);
        TextView adLabel = rootView.findViewById(R.id.ad_label_tv);
        // CTA
        AppDownloadButton appDownloadButton = rootView.findViewById(R.id.ad_download_btn);
        // Dislike
        ImageView dislikeLayout = rootView.findViewById(R.id.unlike_iv);

        // 设置标题
        titleText.setText(nativeAd.getTitle());
        // 设置标签
        adLabel.setText(nativeAd.getLabel());
        // When getAppInfo returns null, the name view keeps whatever text the layout gives it.
        if (nativeAd.getAppInfo() != null) {
            appNameText.setText(nativeAd.getAppInfo().getAppName());
        }

        // 应用下载按钮，应用类广告设置该控件
        if (nativeView.register(appDownloadButton)) {
            appDownloadButton.setVisibility(View.VISIBLE);
            // 刷新下载状态
            appDownloadButton.refreshStatus();
        } else {
            appDownloadButton.setVisibility(View.GONE);
        }

        dislikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onClose();
                }
            }
        });
        // The first image entry fills the icon image view.
        UiHelper.loadImg(nativeAd.getImageInfos().get(0), imageView);
        return rootView;
    }
}
