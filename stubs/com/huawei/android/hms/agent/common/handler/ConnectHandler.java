/*
 * A plain stand-in for Huawei's HMS sign-in and billing, which are not rebuilt here.
 */
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {

    void onConnect(int rst);
}
