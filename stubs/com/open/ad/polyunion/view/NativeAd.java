// Stand-in for the Cloooud (OpenAD) SDK's NativeAd: a native ad request. setListener starts the load,
// which answers onAdReady with the requested number of ads on the main thread (or onAdFailed when
// adstubs.AdStubSettings.failLoads is on).
package com.open.ad.polyunion.view;

import android.content.Context;

import com.open.ad.polyunion.listener.NativeAdsListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    private final AdRequestConfig config;

    public NativeAd(Context context, AdRequestConfig config) {
        this.config = config;
    }

    public void setListener(NativeAdsListener listener) {
        AdView.MAIN.post(() -> {
            if (adstubs.AdStubSettings.failLoads) {
                listener.onAdFailed("stand-in: no fill (adstubs.AdStubSettings.failLoads)");
                return;
            }
            List<NativeAdsResponse> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, config.requestCount); i++) {
                ads.add(new NativeAdsResponse(config.slotId));
            }
            listener.onAdReady(ads);
        });
    }
}
