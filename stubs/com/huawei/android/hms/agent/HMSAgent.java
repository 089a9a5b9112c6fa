/*
 * A plain stand-in for Huawei's HMS sign-in and billing, which are not rebuilt here.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.common.handler.LoginHandler;
import com.huawei.android.hms.agent.common.handler.PayHandler;

import java.util.UUID;

public final class HMSAgent {

    private static final String TAG = "HMSAgent";

    public static void init(Application application) {
        Log.i(TAG, "init " + application.getPackageName());
    }

    /**
     * Answers connected (0).
     */
    public static void connect(Activity activity, ConnectHandler handler) {
        Log.i(TAG, "connect");
        handler.onConnect(0);
    }

    /**
     * Answers that there is no update (0).
     */
    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        Log.i(TAG, "checkUpdate");
        handler.onResult(0);
    }

    public static final class Game {

        private static final int NOT_SIGNED_IN = 7001;

        /**
         * The player signed in on this device, a setting that a run gives with -Dhms.player=ID;
         * null when nobody is signed in.
         */
        public static String player = System.getProperty("hms.player");

        public static void showFloatWindow(Activity activity) {
            Log.i(TAG, "showFloatWindow");
        }

        public static void hideFloatWindow(Activity activity) {
            Log.i(TAG, "hideFloatWindow");
        }

        public static void login(LoginHandler handler) {
            if (player == null) {
                handler.onResult(NOT_SIGNED_IN, null, null);
            } else {
                handler.onResult(0, player, UUID.randomUUID().toString());
            }
        }
    }

    public static final class Pay {

        private static final int UNPAID = 30000;

        /**
         * Billing is not rebuilt: every payment answers unpaid.
         */
        public static void pay(String productName, int amount, String orderId, PayHandler handler) {
            Log.i(TAG, "pay " + productName + " " + amount + " order " + orderId);
            handler.onResult(UNPAID);
        }
    }
}
