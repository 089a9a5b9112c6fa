/*
 * Close callback for native ad views; ADManager implements it to dismiss the ad dialog.
 */
package com.telvivel.bsqb.huawei;

public interface AdListener {

    void onClose();

    String PPS_NATIVE = "g75s6ysg5h";

    String PPS_REWARD = "q3nbp8amt0";

    String PPS_SPLASH = "k6vybzaqiz";

}
