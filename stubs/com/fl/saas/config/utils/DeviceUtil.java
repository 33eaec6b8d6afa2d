// Stand-in for the FL SaaS SDK's DeviceUtil: screen facts of the device. The stand-in reports no
// accelerometer, so no shake interaction is offered.
package com.fl.saas.config.utils;

import android.content.res.Resources;

public final class DeviceUtil {
    public static boolean deviceHasAccelerometerSensor;

    private DeviceUtil() {
    }

    public static int dip2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getMobileHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
