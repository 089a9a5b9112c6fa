/*
 * Called once the user accepts the agreement dialog; MainActivity starts permissions and
 * connection from it.
 */
package com.telvivel.bsqb.huawei;

/**
 * 首次进入游戏用户同意协议回调
 */
public interface Agreement {

    void onAgree();

}
