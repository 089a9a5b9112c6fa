/*
 * Process-wide singleton that links the game to the channel SDK and to the game server over HTTP.
 * init instantiates the GameInterface implementation and fetches the server domain into url.
 * Login, both selectOrder variants and the order calls use url as a prefix, and it stays null
 * until that reply arrives. Login posts channel credentials and, on success, queries issued orders
 * and passes the raw reply to the game. A paid purchase runs from the public createOrder to the
 * private selectOrder. That step either reports success for an already issued order or posts
 * CreateOrderAction and hands the reply to callPay.
 */
package Laya;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayaSDK {

    private final String TAG = "LayaSDK";
    /**
     * Stays null when the class cannot be instantiated; every Native dispatch checks it for null
     * first.
     */
    public GameInterface gameInterface;
    /**
     * Set from the get_pre_domain reply when its code is 0, or from the DOMAIN meta-data when the
     * request fails; each time it is also saved as "domain" through SdCard.
     */
    private String url;
    /**
     * Spinner for the paid-order flow: shown in the public createOrder and dismissed by whichever
     * step ends that flow.
     */
    private ProgressDialog progressDialog;

    private static LayaSDK instance;

    private LayaSDK() {
    }

    /**
     * Lazily creates the single instance under a class lock on the first call.
     */
    public static LayaSDK getInstance() {
        if (instance == null) {
            synchronized (LayaSDK.class) {
                if (instance == null) {
                    instance = new LayaSDK();
                }
            }
        }
        return instance;
    }


    /**
     * newInstance needs an accessible no-argument constructor on clazz; its failures are only
     * printed, and the domain request is still sent.
     */
    public void init(final Activity activity, Class<? extends GameInterface> clazz) {
        try {
            gameInterface = clazz.newInstance();
            gameInterface.setActivity(activity);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        Map<String, String> params = baseParams(activity);
        // The version code is sent as text, e.g. 12 is sent as "12".
        params.put("version", Utils.getAppVersionCode(activity));
        HttpUtil.HttpPost(activity, Utils.getMetaDataString(activity, "DOMAIN") + "/get_pre_domain", params, new HttpListener() {
            @Override
            public void onSuccess(String result) {
                Log.w("Laya", "onSuccess:get_pre_domain: " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    // A non-zero code or an unparseable reply leaves url unchanged, which is null
                    // on a first run; only a network failure falls back to the DOMAIN meta-data.
                    if (code == 0) {
                        url = jsonObject.getString("pre_domain");

                        SdCard.putString(activity, "domain", url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                url = Utils.getMetaDataString(activity, "DOMAIN");
                SdCard.putString(activity, "domain", url);
            }
        });
    }

    /**
     * 登录
     *
     * @param userid
     * @param token
     */
    public void login(final Activity activity, String userid, String token) {
        // loginBefore runs even when the login is then rejected for an empty userid; its entries
        // are merged last and can overwrite any base field, scene, cver, userid or token.
        Map<String, String> map = gameInterface.loginBefore();
        if (userid == null || userid.equals("")) {
            // The failure is reported as JSON with code "-1" and a message, the same shape toJSON
            // builds for server errors.
            gameInterface.loginFaile(toJSON("-1", "渠道未登录，获取的渠道用户id为空"));
        } else {
            Map<String, String> params = LayaSDK.getInstance().baseParams(activity);
            params.put("scene", "0");
            params.put("cver", Utils.getAppVersionCode(activity));
            params.put("userid", userid);
            params.put("token", token);
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            HttpUtil.HttpPost(activity, url + "/channel_login", params, new HttpListener() {
                @Override
                public void onSuccess(String result) {
                    Log.w(TAG, "onSuccess: channel_login:" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        // On code 0 the game gets the uid first, then a type-0 order query
                        // forwards the raw GetIssueOrder reply to the script layer; any other code
                        // passes the whole server reply to loginFaile.
                        if (code == 0) {
                            String uid = jsonObject.getString("uid");
                            gameInterface.loginSuccess(uid);
                            selectOrder(activity, uid, 0);
                        } else {
                            gameInterface.loginFaile(result);
                        }
                    } catch (JSONException e) {
                        gameInterface.loginFaile(toJSON("-1", "服务器异常"));
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    gameInterface.loginFaile(msg);
                }
            });

        }
    }


    /**
     * 查询是否存在订单
     *
     * @param uid
     * @param type
     */
    public void selectOrder(final Activity activity, final String uid, final int type) {
        // Only uid and a fixed type "1" are posted; the type argument chooses how the reply is
        // handled, not what is sent.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", "1");
        HttpUtil.HttpPost(activity, url + "/GetIssueOrder", params, new HttpListener() {
            @Override
            public void onSuccess(String result) {
                Log.w("Laya", "onSuccess: GetIssueOrder:" + result);
                switch (type) {
                    case 0:
                        // Type 0 passes the reply through unparsed.
                        callBackToLaya(GameInterface.LayaToSDK, result);
                        break;
                    case 1:
                        try {
                            JSONArray data = new JSONObject(result).getJSONArray("data");
                            // Type 1 reports success only for a non-empty data array; an empty
                            // array, a reply without the array or a network failure produces no
                            // callback.
                            if (data != null && data.length() != 0) {
                                callBackToLaya(GameInterface.LayaToSDK, GameInterface.success);
                                gameInterface.callPaySuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * If an issued order already exists, the payment counts as a success and no new order is
     * created. An empty list, a reply without a data array or a network failure goes on to
     * CreateOrderAction.
     */
    private void selectOrder(final Map<String, String> m, final String data) {
        Map<String, String> params = new HashMap<>();
        // baseParams and createOrder set no uid, so this value comes only from the entries
        // callPayBefore supplied.
        params.put("uid", m.get("uid"));
        params.put("type", "1");
        HttpUtil.HttpPost(gameInterface.gameActivity(), url + "/GetIssueOrder", params, new HttpListener() {
            @Override
            public void onSuccess(String result) {
                Log.w("Laya", "onSuccess: GetIssueOrder:" + result);
                try {
                    JSONArray orders = new JSONObject(result).getJSONArray("data");
                    if (orders != null && orders.length() != 0) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The game receives the success code as a script event, and the SDK side
                        // is told through callPaySuccess.
                        callBackToLaya(GameInterface.LayaToSDK, GameInterface.success);
                        gameInterface.callPaySuccess();
                    } else {
                        createOrder(m, data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    createOrder(m, data);
                }
            }

            @Override
            public void onFailure(String msg) {
                createOrder(m, data);
            }
        });
    }

    /**
     * 创建订单
     */
    public void createOrder(String data, boolean isFree) {
        // Free items skip the spinner and the server, handing data to callPay with an empty
        // extension.
        if (isFree) {
            gameInterface.callPay(data, "");
            return;
        }
        // The dialog theme is looked up by name; if the app lacks SdklibProgressDialogTheme,
        // getIdentifier returns 0 and the dialog falls back to the default theme.
        int style = gameInterface.gameActivity().getResources().getIdentifier(
                "SdklibProgressDialogTheme", "style", gameInterface.gameActivity().getPackageName());
        progressDialog = new ProgressDialog(gameInterface.gameActivity(), style);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("加载中...");
        progressDialog.show();
        //隐藏虚拟键
        View decorView = progressDialog.getWindow().getDecorView();
        // Immersive sticky mode hides the navigation bar from KitKat on; older releases only clear
        // the low-profile flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏导航栏
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // ORing with the current flags keeps whatever the window already set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | uiOptions);
        } else {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }


        try {
            // data must hold productId, productName and a numeric money, e.g.
            // {"productId":"p1","productName":"Gem","money":600} posts amount "600"; a missing
            // field or non-numeric money lands in the catch, which closes the spinner and calls
            // callPayFail.
            JSONObject jsonObject = new JSONObject(data);
            String productId = jsonObject.getString("productId");
            String productName = jsonObject.getString("productName");
            int money = jsonObject.getInt("money");
            Map<String, String> params = baseParams(gameInterface.gameActivity());
            params.put("productName", productName);
            params.put("amount", money + "");
            params.put("productId", productId);
            // callPayBefore is called twice, once for the null check and once for the loop; its
            // entries are merged last and can overwrite any field above.
            if (gameInterface.callPayBefore() != null) {
                for (Map.Entry<String, String> entry : gameInterface.callPayBefore().entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            selectOrder(params, data);
        } catch (JSONException e) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            gameInterface.callPayFail(data, toJSON("-1", "游戏环境异常"));
            e.printStackTrace();
        }
    }

    /**
     * Final server step: the spinner is dismissed first on every outcome, then code 0 hands the
     * full reply to callPay as the extension; other codes, unparseable replies and network
     * failures go to callPayFail with the original data.
     */
    private void createOrder(Map<String, String> map, final String data) {
        HttpUtil.HttpPost(gameInterface.gameActivity(), url + "/CreateOrderAction", map, new HttpListener() {
            @Override
            public void onSuccess(String result) {
                Log.w(TAG, "onSuccess: CreateOrderAction" + result);
                //创建订单
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        gameInterface.callPay(data, result);
                    } else {
                        gameInterface.callPayFail(data, result);
                    }
                } catch (JSONException e) {
                    gameInterface.callPayFail(data, toJSON("-1", "服务器异常"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                gameInterface.callPayFail(data, msg);
            }
        });
    }


    /**
     * Numeric meta-data is sent as text; a missing key gives "0", and a failed manifest read gives
     * an empty string, as getMetaDataInt returns.
     */
    public Map<String, String> baseParams(Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", Utils.getMetaDataInt(activity, "PLATFORM"));
        params.put("game_id", Utils.getMetaDataInt(activity, "GAME_ID"));
        params.put("sdk", Utils.getMetaDataInt(activity, "SDK"));
        return params;
    }

    public void callBackToLaya(String eventName, Object message) {
        // Dispatches the event to the script layer with Native as the target class.
        ExportJavaFunction.CallBackToJS(Native.class, eventName, message);
    }


    /**
     * Builds the error body for failures detected locally, e.g. toJSON("-1", "x") gives
     * {"code":"-1","msg":"x"}; the code stays a string, not a number.
     */
    private String toJSON(String code, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


}
