// Stand-in for the TopOn (AnyThink) SDK's ATRewardVideoAd: rewarded video of one placement. load()
// answers onRewardedVideoAdLoaded on the main thread (or onRewardedVideoAdFailed when
// adstubs.AdStubSettings.failLoads is on); show() reports play start, reward, play end and closed.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInMediation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAdSourceStatusListener sourceStatusListener;
    private Map<String, Object> localExtra = new HashMap<>();
    private boolean loading;
    private ATAdInfo adInfo;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        this.sourceStatusListener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra == null ? new HashMap<>() : new HashMap<>(localExtra);
    }

    public void load() {
        if (loading) {
            return;
        }
        loading = true;
        ATAdInfo info = new ATAdInfo(placementId);
        boolean fail = StandInMediation.failLoads();
        AdError error = fail ? StandInMediation.loadError() : null;
        StandInMediation.post(() -> {
            loading = false;
            if (sourceStatusListener != null) {
                sourceStatusListener.onAdSourceAttempt(info);
                if (fail) {
                    sourceStatusListener.onAdSourceLoadFail(info, error);
                } else {
                    sourceStatusListener.onAdSourceLoadFilled(info);
                }
            }
            if (!fail) {
                adInfo = info;
            }
            if (listener != null) {
                if (fail) {
                    listener.onRewardedVideoAdFailed(error);
                } else {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public boolean isAdReady() {
        return adInfo != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(adInfo != null, adInfo);
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return adInfo == null ? Collections.emptyList() : new ArrayList<>(Collections.singletonList(adInfo));
    }

    public void show(Activity activity) {
        ATAdInfo info = adInfo;
        if (info == null) {
            return;
        }
        adInfo = null;
        StandInMediation.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onRewardedVideoAdPlayStart(info);
            // the video plays for AdStubSettings.rewardPlayMs of looper time (0: it ends at once)
            Runnable end = () -> {
                if (listener == null) {
                    return;
                }
                listener.onReward(info);
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onRewardedVideoAdClosed(info);
            };
            if (adstubs.AdStubSettings.rewardPlayMs > 0) {
                new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(end, adstubs.AdStubSettings.rewardPlayMs);
            } else {
                end.run();
            }
        });
    }
}
