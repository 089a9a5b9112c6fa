/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.telvivel.bsqb.huawei;

public final class Manifest {
    public static final class permission {

        public static final String PROCESS_PUSH_MSG = "com.telvivel.bsqb.huawei.permission.PROCESS_PUSH_MSG";
    }
}
