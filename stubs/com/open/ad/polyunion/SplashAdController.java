// Stand-in for the Cloooud (OpenAD) SDK's SplashAdController: a splash shown in its CAdView as soon as
// it loads (onAdReady, onAdShow); close() dismisses it.
package com.open.ad.polyunion;

import android.content.Context;

import com.open.ad.cloooud.api.CAdView;

public class SplashAdController extends AdController {
    public SplashAdController(Context context, CAdView adView, String placementId) {
        super(context, adView, placementId);
    }

    @Override
    protected void loaded() {
        adView.getListener().onAdReady(3);
        adView.addView(placeholder());
        adView.getListener().onAdShow();
    }

    /** 1: an image splash (the stand-in has no video ones). */
    public int getAdMaterialType() {
        return 1;
    }

    public void close() {
        adView.removeAllViews();
        adView.getListener().onAdDismissed();
    }
}
