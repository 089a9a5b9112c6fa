/*
 * Robolectric tests that drive ads from the script side. Each test fills HiAd.STOCK with ads per
 * slot, sends a command through Native.LayaToSDK, and checks toasts, script callbacks, the
 * native-ad dialog's views and the splash dialog. Stock and ADManager.isShowing are reset before
 * each test so nothing leaks between tests.
 */
package com.telvivel.bsqb.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import Laya.GameInterface;
import Laya.Native;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.data.NativeAd;
import com.huawei.openalliance.ad.inter.data.RewardAd;
import com.huawei.openalliance.ad.views.NativeVideoView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Collections;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static final String NATIVE_SLOT = "u6dvcplxbu";

    @Before
    public void emptyStock() {
        HiAd.STOCK.clear();
        ADManager.isShowing = false;
    }

    /**
     * Idling after the call runs whatever the command posted to the main looper before the test
     * checks it.
     */
    private static void script(int cmd) throws Exception {
        Native.LayaToSDK(new JSONObject().put("cmd", cmd).put("data", "").toString());
        Host.idle();
    }

    private static ImageInfo image() throws Exception {
        File file = File.createTempFile("ad-image", ".png");
        file.deleteOnExit();
        // A real 4×4 PNG on disk, so loading it through its file URI decodes to a bitmap.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return new ImageInfo(file.toURI().toString());
    }

    private static int rewardLoads() {
        // Counts how often the reward slot was served one filled ad, read from the HiAd log.
        return Collections.frequency(Host.logs("HiAd"), "serve [v64vwr4128]: 1 filled");
    }

    @Test
    public void rewardVideoRewardsTheScriptAndReloads() throws Exception {
        // The only test that stocks the reward slot, so nothing is preloaded before it.
        Host.startGame();
        script(GameInterface.REWARD_VIDEO);
        // With nothing stocked, asking for a reward video only gives this toast.
        assertEquals("获取广告列表为空，请稍后重试", ShadowToast.getTextOfLatestToast());

        HiAd.STOCK.put("v64vwr4128", Collections.singletonList(new RewardAd()));
        Host.startGame();
        assertEquals(1, rewardLoads());
        script(GameInterface.REWARD_VIDEO);
        assertEquals(Collections.singletonList("Laya.Native.LayaToSDK(0)"), Host.script());
        // Showing adds two serves of the reward slot to the one at start, taking the count from 1
        // to 3.
        assertEquals(3, rewardLoads());
    }

    @Test
    public void nativeInterstitialShowsOneViewPerCreativeType() throws Exception {
        Host.startGame();
        ImageInfo image = image();
        // Pairs a creative type with the view expected to hold its image: type 6 uses the video
        // view's preview, type 8 the three-image view, and the rest the single image view.
        int[][] types = {{3, R.id.ad_img_iv}, {6, R.id.ad_video}, {7, R.id.ad_img_iv}, {8, R.id.ad_img3_iv}, {110, R.id.ad_img_iv}};
        for (int[] type : types) {
            // Only type 110 carries app info, and only then must the download button be visible.
            AppInfo app = type[0] == 110 ? new AppInfo("游戏中心") : null;
            HiAd.STOCK.put(NATIVE_SLOT, Collections.singletonList(new NativeAd(type[0], "标题" + type[0], "广告", app, image, image, image)));
            script(GameInterface.REPORT);

            Dialog dialog = ADManager.getInstance().dialog;
            assertTrue(dialog.isShowing());
            assertEquals("标题" + type[0], ((TextView) dialog.findViewById(R.id.ad_title_tv)).getText().toString());
            assertEquals("广告", ((TextView) dialog.findViewById(R.id.ad_label_tv)).getText().toString());
            View imageView = dialog.findViewById(type[1]);
            ImageView shown = type[0] == 6 ? ((NativeVideoView) imageView).getPreviewImageView() : (ImageView) imageView;
            // Images load off the main thread, so the test polls until the drawable is set.
            Host.waitFor(() -> shown.getDrawable() != null);
            TextView download = dialog.findViewById(R.id.ad_download_btn);
            assertEquals(app != null ? View.VISIBLE : View.GONE, download.getVisibility());
            if (app != null) {
                assertEquals("游戏中心", ((TextView) dialog.findViewById(R.id.ad_app_name_tv)).getText().toString());
                assertEquals("下载 游戏中心", download.getText().toString());
            }

            dialog.findViewById(R.id.unlike_iv).performClick();
            assertFalse(dialog.isShowing());
        }

        Dialog last = ADManager.getInstance().dialog;
        HiAd.STOCK.put(NATIVE_SLOT, Collections.singletonList(new NativeAd(3, "无图", "广告", null)));
        script(GameInterface.REPORT);
        // An ad with no images builds no new dialog, so the field still holds the last one.
        assertEquals(last, ADManager.getInstance().dialog);

        HiAd.STOCK.put(NATIVE_SLOT, Collections.singletonList(new NativeAd(7, "小图", "广告", null, image)));
        script(GameInterface.REPORT);
        // One image is enough for type 7, so a new dialog is built and shown.
        assertNotSame(last, ADManager.getInstance().dialog);
        assertTrue(ADManager.getInstance().dialog.isShowing());
    }

    @Test
    public void splashAdShowsAfterPermissionsAndEnds() throws Exception {
        HiAd.STOCK.put(AdListener.PPS_SPLASH, Collections.singletonList(new NativeAd(0, null, null, null, image())));
        Host.startGame();
        Dialog splash = null;
        // Keeps the last SplashDialog among all shown dialogs; if none was shown, the next line
        // fails on null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SplashDialog) {
                splash = dialog;
            }
        }
        assertTrue(splash.isShowing());
        // Advances the main looper's clock by three seconds, after which the splash must have
        // ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(splash.isShowing());
    }
}
