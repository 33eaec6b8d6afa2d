// Stand-in for the Cloooud (OpenAD) SDK's CAdType: the kind of a CAdView, by its SDK value.
package com.open.ad.cloooud.api;

public enum CAdType {
    Splash(3), RewardVideo(4), InterstitialAd(6), Banner(7), NativeInterstial(8);

    private final int value;

    CAdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
