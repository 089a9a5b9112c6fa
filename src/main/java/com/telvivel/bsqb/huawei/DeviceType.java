package com.telvivel.bsqb.huawei;

/**
 * Device types passed to the ad loaders. The values are not consecutive.
 */
public interface DeviceType {
    int PHONE = 4;

    int TABLET = 5;

    int BOX = 7;
}
