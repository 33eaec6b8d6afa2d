// Stand-in for the Cloooud (OpenAD) SDK's SdkInitHelper: keeps the app's key, channel and OAID
// provider, and gives the screen metrics.
package com.open.ad.polyunion;

import android.content.Context;
import android.util.DisplayMetrics;

import com.open.ad.cloooud.api.listener.COaidProvider;
import com.open.ad.polyunion.newedition.contract.DeniedUpDeviceInfo;

public final class SdkInitHelper {
    public static Context context;
    public static String appKey;
    public static String channel;
    public static COaidProvider oaidProvider;

    private SdkInitHelper() {
    }

    public static void init(Context appContext, DeniedUpDeviceInfo deniedInfo, COaidProvider provider) {
        context = appContext;
        oaidProvider = provider;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setChannel(String chl) {
        channel = chl;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
