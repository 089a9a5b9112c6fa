package Laya;

import android.app.Activity;

import java.util.Map;

import layaair.game.conch.ILayaEventListener;

/**
 * 需要SDK实现
 */
public interface GameInterface extends ILayaEventListener {
    /**
     * Event name passed to callBackToLaya when results are reported back to the script side.
     */
    String LayaToSDK = "LayaToSDK";

    /**
     * These codes arrive in the "cmd" field of the JSON given to Native.LayaToSDK. START_GAME and
     * CALL_PAY are handled there. Any other value is passed to LayaToSDK(int, String).
     */
    int START_GAME = 0;

    int REWARD_VIDEO = 1;

    int REPORT = 2;

    int CALL_PAY = 3;

    String success = "0";
    String failure = "1";

     /**
     * 获取项目Activity
     *
     * @param activity
     */
    void setActivity(Activity activity);

    /**
      * 游戏Activity
      * @return
    */
     Activity gameActivity();

     /**
     * laya 调用sdk
     *
     * @param cmd
     * @param data
     */
    void LayaToSDK(int cmd, String data);

    /**
     * 开始游戏
     */
    void onStartGame();

    /**
     * 获取返回码
     */
    void getBackCode();

    /**
     * 登录成功
     *
     * @param uid
     */
    void loginSuccess(String uid);

    /**
     * 登录失败
     *
     * @param msg
     */
    void loginFaile(String msg);

    /**
     * 登录之前可以添加参数
     * laya 调用登录前获取的参数集合
     */
    Map<String, String> loginBefore();


    /**
     * 支付之前可以添加参数
     * laya 调用支付前获取的参数集合
     */
    Map<String, String> callPayBefore();

    /**
     * 调用支付-自己实现
     *
     * @param data      价格等信息
     * @param extension 服务器返回交易信息
     */
    void callPay(String data, String extension);


    /**
     * 调用支付成功
     */
    void callPaySuccess();

    /**
     * 调用支付失败
     * laya 支付
     */
    void callPayFail(String data, String msg);







}
