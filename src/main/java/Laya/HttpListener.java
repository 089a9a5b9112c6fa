package Laya;

/**
 * Reply of HttpUtil.HttpPost. Both callbacks arrive on the main thread.
 */
public interface HttpListener {

    void onSuccess(String result);

    void onFailure(String msg);
}
