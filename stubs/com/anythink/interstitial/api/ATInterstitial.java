// Stand-in for the TopOn (AnyThink) SDK's ATInterstitial: interstitial / full-screen video ad of one
// placement. load() first tries the registered custom interstitial adapters (by class name, see
// StandInMediation), else keeps the stand-in's plain ad; onInterstitialAdLoaded comes on the main
// thread. show(): a custom adapter shows itself and its events are passed on; the plain ad reports
// shown, video start, video end and closed. With adstubs.AdStubSettings.failLoads the load fails.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.StandInMediation;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;

import java.util.HashMap;
import java.util.Map;

public class ATInterstitial {
    private final Context context;
    private final String placementId;
    private ATInterstitialExListener listener;
    private ATAdSourceStatusListener sourceStatusListener;
    private ATNativeAdCustomRender customRender;
    private Map<String, Object> localExtra = new HashMap<>();
    private boolean loading;
    private boolean ready;
    private ATAdInfo adInfo;
    private CustomInterstitialAdapter customAdapter;

    public ATInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        this.sourceStatusListener = listener;
    }

    public void setNativeAdCustomRender(ATNativeAdCustomRender render) {
        this.customRender = render;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra == null ? new HashMap<>() : new HashMap<>(localExtra);
    }

    public void load() {
        if (loading || ready) {
            if (ready) {
                StandInMediation.post(() -> {
                    if (listener != null) {
                        listener.onInterstitialAdLoaded();
                    }
                });
            }
            return;
        }
        loading = true;
        ATAdInfo info = new ATAdInfo(placementId);
        if (StandInMediation.failLoads()) {
            AdError error = StandInMediation.loadError();
            StandInMediation.post(() -> {
                loading = false;
                if (sourceStatusListener != null) {
                    sourceStatusListener.onAdSourceAttempt(info);
                    sourceStatusListener.onAdSourceLoadFail(info, error);
                }
                if (listener != null) {
                    listener.onInterstitialAdLoadFail(error);
                }
            });
            return;
        }
        StandInMediation.loadCustom(context, CustomInterstitialAdapter.class, placementId, localExtra,
                new StandInMediation.CustomResult<CustomInterstitialAdapter>() {
                    @Override
                    public void onLoaded(CustomInterstitialAdapter adapter, BaseAd[] ads) {
                        customAdapter = adapter;
                        filled(info);
                    }

                    @Override
                    public void onNone() {
                        customAdapter = null;
                        filled(info);
                    }
                });
    }

    private void filled(ATAdInfo info) {
        loading = false;
        ready = true;
        adInfo = info;
        if (sourceStatusListener != null) {
            sourceStatusListener.onAdSourceAttempt(info);
            sourceStatusListener.onAdSourceLoadFilled(info);
        }
        if (listener != null) {
            listener.onInterstitialAdLoaded();
        }
    }

    public boolean isAdReady() {
        if (!ready) {
            return false;
        }
        return customAdapter == null || customAdapter.isAdReady();
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(isAdReady(), ready ? adInfo : null);
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = adInfo;
        CustomInterstitialAdapter adapter = customAdapter;
        customAdapter = null;
        if (adapter != null) {
            StandInMediation.setField(adapter, CustomInterstitialAdapter.class, "mImpressListener",
                    new CustomInterstitialEventListener() {
                        @Override
                        public void onInterstitialAdShow() {
                            StandInMediation.post(() -> {
                                if (listener != null) {
                                    listener.onInterstitialAdShow(info);
                                }
                            });
                        }

                        @Override
                        public void onInterstitialAdClicked() {
                            StandInMediation.post(() -> {
                                if (listener != null) {
                                    listener.onInterstitialAdClicked(info);
                                }
                            });
                        }

                        @Override
                        public void onInterstitialAdClose() {
                            StandInMediation.post(() -> {
                                if (listener != null) {
                                    listener.onInterstitialAdClose(info);
                                }
                                adapter.destory();
                            });
                        }
                    });
            adapter.show(activity);
            return;
        }
        StandInMediation.post(() -> {
            if (listener == null) {
                return;
            }
            if (customRender != null && adstubs.AdStubSettings.selfRender) {
                // A native ad fills the slot: the app draws it from its material before the show.
                customRender.getMediationViewFromNativeAd(new com.anythink.core.api.ATNativeAdInfo(
                        new com.anythink.nativead.api.NativeAd(info, null).getAdMaterial()), info);
            }
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
