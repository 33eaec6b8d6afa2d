// Stand-in for the FL SaaS SDK's CommReportHelper: its display, click and bid reports. There is no FL
// server here, so they only go to the log.
package com.fl.saas.s2s.sdk.helper;

import android.util.Log;

public final class CommReportHelper {
    private static final CommReportHelper INSTANCE = new CommReportHelper();

    private CommReportHelper() {
    }

    public static CommReportHelper getInstance() {
        return INSTANCE;
    }

    public void reportDisplay(AdInfoPoJo ad, boolean fromCache) {
        Log.d("YdSDK", "display " + ad.title + (fromCache ? " (cache)" : ""));
    }

    public void reportClick(AdInfoPoJo ad) {
        Log.d("YdSDK", "click " + ad.title + " at " + ad.down_x + "," + ad.down_y);
    }

    public void reportApiBidSuccess(AdInfoPoJo ad) {
        Log.d("YdSDK", "bid won at " + ad.price);
    }

    public void reportApiBidFail(AdInfoPoJo ad) {
        Log.d("YdSDK", "bid lost at " + ad.price);
    }
}
