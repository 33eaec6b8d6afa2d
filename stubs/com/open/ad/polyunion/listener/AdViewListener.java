// Stand-in for the Cloooud (OpenAD) SDK's AdViewListener: the events of a banner or interstitial AdView.
package com.open.ad.polyunion.listener;

import com.open.ad.polyunion.bean.CAdInfo;

public interface AdViewListener {
    /** Loaded; price is the ad's eCPM. */
    void onAdReady(double price);

    void onAdShow(CAdInfo info);

    void onAdClick();

    void onAdDismissed(String message);

    void onAdFailed(String message);
}
