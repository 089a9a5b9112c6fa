/*
 * Callback for a permission request: one method on grant, the other receiving the denied names.
 */
package com.telvivel.bsqb.huawei;

import java.util.List;

public interface PermissionListener {
    /**
     * 用户已经同意该权限
     */
    void onGranted();

    /**
     * 用户拒绝了该权限
     */
    void onDenied(List<String> deniedPermission);
}
