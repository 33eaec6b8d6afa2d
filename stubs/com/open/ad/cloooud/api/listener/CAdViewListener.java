// Stand-in for the Cloooud (OpenAD) SDK's CAdViewListener: the events of a CAdView (splash, banner,
// interstitial).
package com.open.ad.cloooud.api.listener;

public interface CAdViewListener {
    void onAdReady(int adType);

    void onAdFailed(String errorCode);

    void onAdShow();

    void onAdClick(String adType);

    void onAdSkip();

    void onAdDismissed();

    void onPlayCompleted();

    void onAdSwitch();
}
