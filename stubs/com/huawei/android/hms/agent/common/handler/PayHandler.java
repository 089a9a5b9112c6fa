/*
 * A plain stand-in for Huawei's HMS sign-in and billing, which are not rebuilt here.
 */
package com.huawei.android.hms.agent.common.handler;

public interface PayHandler {

    /**
     * rst 0 when paid.
     */
    void onResult(int rst);
}
