/*
 * Downloads an ad image on a new thread and sets the decoded bitmap on the image view through a
 * handler bound to the main looper.
 */
package com.telvivel.bsqb.huawei;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.huawei.openalliance.ad.inter.data.ImageInfo;

import java.io.InputStream;
import java.net.URL;

public class UiHelper {

    /**
     * Posting through this handler puts every view update on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Loads the image at the ImageInfo's URL off the main thread and sets it on the main thread.
     */
    public static void loadImg(final ImageInfo imageInfo, final ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(imageInfo.getUrl()).openStream()) {
                    // decodeStream returns null for data it cannot decode, and that null is still
                    // set on the view.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // Failures are only logged; the view keeps whatever it showed before.
                    Log.e("UiHelper", "loadImg " + imageInfo.getUrl(), e);
                }
            }
        }).start();
    }
}
