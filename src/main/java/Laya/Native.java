/*
 * Static entry points that the script layer calls. Each one logs, then posts its work to a
 * main-thread handler, so SDK and UI calls run on the UI thread. LayaToSDK parses a message
 * holding cmd and data, handles START_GAME and CALL_PAY itself and passes every other command to
 * the game interface. When LayaSDK has no game interface yet, LayaToSDK logs an error and the
 * other two do nothing.
 */
package Laya;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Native {
    /**
     * Shared with LayaActivity, which clears its queue in onDestroy.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static final String TAG = "LayaBox";

    public static void LayaToSDK(final String msg) {
        Log.w(TAG, "LayaToSDK:" + msg);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (LayaSDK.getInstance().gameInterface != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        // data is read as a string even for START_GAME, so a message missing data
                        // or cmd is dropped entirely.
                        String data = jsonObject.getString("data");
                        int cmd = jsonObject.getInt("cmd");
                        switch (cmd) {
                            case GameInterface.START_GAME:
                                LayaSDK.getInstance().gameInterface.onStartGame();
                                break;
                            case GameInterface.CALL_PAY:
                                // CALL_PAY is always treated as a paid order; REWARD_VIDEO, REPORT
                                // and unknown codes fall through to default.
                                LayaSDK.getInstance().createOrder(data, false);
                                break;
                            default:
                                LayaSDK.getInstance().gameInterface.LayaToSDK(cmd, data);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    Log.e(TAG, "LayaToSDK: 没有初始化或者初始化失败");
                }
            }
        });

    }

    /**
     * 退出游戏
     */
    public static void exitGame() {
        Log.w(TAG, "exitGame: ");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (LayaSDK.getInstance().gameInterface != null) {
                    LayaSDK.getInstance().gameInterface.ExitGame();
                }
            }
        });
    }

    /**
     * 获取返回码
     */
    public static void getBackCode() {
        Log.w(TAG, "getBackCode: ");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (LayaSDK.getInstance().gameInterface != null) {
                    LayaSDK.getInstance().gameInterface.getBackCode();
                }
            }
        });
    }


}
