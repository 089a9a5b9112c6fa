/*
 * A plain stand-in for Huawei's HMS sign-in and billing, which are not rebuilt here.
 */
package com.huawei.android.hms.agent.common.handler;

public interface LoginHandler {

    /**
     * rst 0 with the signed-in player's id and token; otherwise no player and null.
     */
    void onResult(int rst, String playerId, String token);
}
