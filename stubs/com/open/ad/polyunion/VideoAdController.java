// Stand-in for the Cloooud (OpenAD) SDK's VideoAdController: a reward video; show() plays it at once,
// reporting onAdShow, onPlayCompleted (the reward) and onAdDismiss to the view's reward listener.
package com.open.ad.polyunion;

import android.app.Activity;

import com.open.ad.cloooud.api.CAdView;

public class VideoAdController extends AdController {
    public int orientation;

    public VideoAdController(Activity activity, CAdView adView, String placementId) {
        super(activity, adView, placementId);
    }

    @Override
    protected void failed() {
        adView.getRewardListener().onAdFailed(NO_FILL);
    }

    @Override
    protected void loaded() {
        adView.getRewardListener().onAdReady(4);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void setRewardVideoOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void show() {
        if (!ready) {
            adView.getRewardListener().onAdFailed("not ready");
            return;
        }
        ready = false;
        adView.getRewardListener().onAdShow();
        adView.getVideoListener().onVideoPlayStart();
        adView.getVideoListener().onVideoPlayEnd();
        adView.getRewardListener().onPlayCompleted();
        adView.getRewardListener().onAdDismiss();
    }
}
