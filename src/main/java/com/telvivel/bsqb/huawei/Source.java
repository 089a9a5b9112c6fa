/*
 * Connects the game to the HMS channel. Script commands go to ADManager's reward and native ads.
 * Game start runs the HMS login and passes its player id and token to LayaSDK.login, and callPay
 * pays through HMS with the order id taken from extension. The activity and the uid from
 * loginSuccess are kept as shared state, so setActivity and loginSuccess must run before the calls
 * that use them. Login and payment failures are logged and report GameInterface.failure to the
 * script through callBackToLaya.
 */
package com.telvivel.bsqb.huawei;

import Laya.GameInterface;
import Laya.LayaSDK;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.LoginHandler;
import com.huawei.android.hms.agent.common.handler.PayHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 华为渠道: the channel's side of each call that LayaSDK and Native make.
 */
public class Source implements GameInterface {

    private static final String TAG = "Source";
    private Activity activity;
    private String uid;

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity gameActivity() {
        return activity;
    }

    @Override
    public void LayaToSDK(int cmd, String data) {
        // Only the reward video and report commands reach ADManager; every other command is just
        // logged.
        switch (cmd) {
            case REWARD_VIDEO:
                ADManager.getInstance().showRewardAd(activity);
                break;
            case REPORT:
                ADManager.getInstance().showNativeInteraction(activity);
                break;
            default:
                Log.w(TAG, "LayaToSDK: " + cmd + " " + data);
                break;
        }
    }

    /**
     * With no signed-in player, null goes on and LayaSDK.login reports the failure.
     */
    @Override
    public void onStartGame() {
        HMSAgent.Game.login(new LoginHandler() {
            @Override
            public void onResult(int rst, String playerId, String token) {
                // rst is not checked; the player id and token go to LayaSDK as they are.
                LayaSDK.getInstance().login(activity, playerId, token);
            }
        });
    }

    @Override
    public void getBackCode() {
        ADManager.getInstance().exitGame(activity);
    }

    @Override
    public void loginSuccess(String uid) {
        // Kept for callPayBefore; until this runs, the uid sent there is null.
        this.uid = uid;
    }

    @Override
    public void loginFaile(String msg) {
        Log.w(TAG, "loginFaile: " + msg);
        LayaSDK.getInstance().callBackToLaya(GameInterface.LayaToSDK, GameInterface.failure);
    }

    @Override
    public Map<String, String> loginBefore() {
        return null;
    }

    @Override
    public Map<String, String> callPayBefore() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        return map;
    }

    /**
     * data holds productName and money, extension the server's CreateOrderAction reply.
     */
    @Override
    public void callPay(final String data, String extension) {
        try {
            JSONObject product = new JSONObject(data);
            // A missing orderId or malformed JSON in either string throws JSONException and ends
            // in callPayFail without calling HMS.
            String orderId = new JSONObject(extension).getString("orderId");
            // With data {"productName":"60钻石","money":600}, HMS is asked to pay 600 for 60钻石 under
            // the extracted order id.
            HMSAgent.Pay.pay(product.getString("productName"), product.getInt("money"), orderId, new PayHandler() {
                @Override
                public void onResult(int rst) {
                    if (rst == 0) {
                        // The script hears of success before the toast shows.
                        LayaSDK.getInstance().callBackToLaya(GameInterface.LayaToSDK, GameInterface.success);
                        callPaySuccess();
                    } else {
                        // Any nonzero result fails, with the code kept in the message, for example
                        // "pay: 1".
                        callPayFail(data, "pay: " + rst);
                    }
                }
            });
        } catch (JSONException e) {
            callPayFail(data, e.getMessage());
        }
    }

    @Override
    public void callPaySuccess() {
        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void callPayFail(String data, String msg) {
        Log.w(TAG, "callPayFail: " + data + " " + msg);
        LayaSDK.getInstance().callBackToLaya(GameInterface.LayaToSDK, GameInterface.failure);
    }

    @Override
    public void ExitGame() {
        ADManager.getInstance().exitGame(activity);
    }
}
