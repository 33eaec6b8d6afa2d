// Stand-in for the Cloooud (OpenAD) SDK's NativeAdsListener: the result of a NativeAd load.
package com.open.ad.polyunion.listener;

import com.open.ad.polyunion.view.NativeAdsResponse;

import java.util.List;

public interface NativeAdsListener {
    void onAdReady(List<NativeAdsResponse> ads);

    void onAdFailed(String message);
}
