// Stand-in for the Cloooud (OpenAD) SDK's CRewardVideoListener: the events of a reward video CAdView.
package com.open.ad.cloooud.api.listener;

public interface CRewardVideoListener {
    void onAdReady(int adType);

    void onAdFailed(String errorCode);

    void onAdShow();

    void onAdClick(String adType);

    void onAdSkip();

    void onPlayCompleted();

    void onAdDismiss();
}
