/*
 * Wraps an ATInterstitial SDK object as an AdBase full-video ad and relays the SDK's events to two
 * optional receivers. The constructor attaches two SDK listeners. Interstitial events go to the
 * FullVideoAdReporter set by setTrack, and per-ad-source bidding and loading events go to the
 * AdSpaceCallbackWrapper set by setListener. Callers call load, wait for the SDK's loaded event to
 * set adReady, then call one of the show variants. A successful show clears adReady, so the next
 * show needs another load. The shared adInfo from the base class is filled with show metadata and
 * passed to the reporter.
 */
package ad.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import ad.base.AdBase;
import ad.display.AdDisplayRouter;
import ad.video.AdSpaceCallbackWrapper;
import ad.video.FullVideoAdReporter;
import app.adsdk.AdError2;
import app.adsdk.AdModels2;
import app.device.info.Logger2;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.hz.ad.sdk.type.HZAdType;

import java.lang.ref.WeakReference;

import media.player.api.TrackMenuDialog;

public class TopOnInterstitialAd extends AdBase implements TrackMenuDialog {

    /**
     * Prefix on every Logger2 debug line written by the SDK listeners.
     */
    public String logTag = "topon[full] ===>";
    /**
     * Created in the constructor and set to null by destroy.
     */
    public ATInterstitial interstitial;
    /**
     * Null until setTrack is called, so every listener call is guarded by a null check and events
     * arriving earlier are dropped.
     */
    public FullVideoAdReporter listener;
    /**
     * Receives ad-source status events, each with a copy of adInfo merged with that source's info
     * by AdInfoConverter; null until setListener.
     */
    public AdSpaceCallbackWrapper callback;

    // Show id of the last clicked ad, to tell a repeated click from the first one
    public String showId;
    /**
     * Also hands the reporter the shared adInfo object, the same instance later filled in
     * onInterstitialAdShow and passed to onSample.
     */
    @Override
    public void setTrack(FullVideoAdReporter captureLinker) {
        this.listener = captureLinker;
        captureLinker.setAdInfo(adInfo);
    }

    /**
     * Stores the title as the place id and replaces the activity reference before showing, so
     * show's activity checks use this activity.
     */
    @Override
    public void showWithTitle(Activity activity, String title) {
        adInfo.setHzPlaceId(title);
        activityRef = new WeakReference<>(activity);
        show();
    }

    @Override
    public void setListener(AdSpaceCallbackWrapper listener) {
        this.callback = listener;
    }

    @Override
    public void destroy() {
        // The base cleanup runs first. Then the ready flag, SDK object and reporter are cleared,
        // and getAdInfo returns null from then on.
        super.destroy();
        adReady = false;
        interstitial = null;
        listener = null;
    }

    /**
     * The anonymous listeners read listener, callback and adReady when each event fires, not when
     * they are created, so setTrack and setListener still take effect after construction.
     */
    public TopOnInterstitialAd(Activity activity, String pid, String networkPid) {
        super(activity, pid, HZAdType.FULL_VIDEO.indexOf(), networkPid);
        interstitial = new ATInterstitial(activity, pid);
        interstitial.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Logger2.logDebug(logTag, "[onInterstitialAdLoaded]");
                // isLoaded and show both depend on this flag, which only this event sets to true.
                adReady = true;
                if (listener != null) {
                    listener.onResume();
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Logger2.logDebug(logTag, "[onInterstitialAdLoadFail]");
                adReady = false;
                if (listener != null) {
                    // Load failure is reported through onResponse, with the SDK error copied field
                    // by field into an AdError2.
                    listener.onResponse(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Logger2.logDebug(logTag, "[onInterstitialAdClicked]");
                if (!TextUtils.isEmpty(entity.getShowId())) {
                    if (entity.getShowId().equals(showId)) {
                        if (listener != null) {
                            listener.onVisibilityChanged(true);
                        }
                    } else {
                        if (listener != null) {
                            listener.onVisibilityChanged(false);
                        }
                        showId = entity.getShowId();
                    }
                } else {
                    if (listener != null) {
                        listener.onVisibilityChanged(false);
                    }
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Logger2.logDebug(logTag, "[onInterstitialAdShow]");
                Logger2.logDebug(logTag, "[onInterstitialAdShow]showId:" + entity.getShowId());
                // Passes the SDK object and show info to AdDisplayRouter before any local state
                // changes, whether or not a reporter is set.
                AdDisplayRouter.handleFullVideo(interstitial, entity);
                // Clears readiness right away, so a repeated show call reports objectInvalid until
                // the next load finishes.
                adReady = false;
                // Show metadata is copied into adInfo only when a reporter is present; without
                // one, adInfo keeps its earlier values.
                if (listener != null) {
                    adInfo.setEcpm(String.valueOf(entity.getEcpm()));
                    adInfo.setEncEcpmInfo(entity.getEncEcpmInfo());
                    adInfo.setSecretId(entity.getSecretId());
                    adInfo.setNetworkPlacementId(entity.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(entity.getNetworkFirmId()));
                    adInfo.setShowId(entity.getShowId());
                    adInfo.setAdSourceId(entity.getAdsourceId());
                    adInfo.setAdSourceIndex(entity.getAdsourceIndex());
                    adInfo.setSegmentName(entity.getCustomRule());
                    // Missing map or missing keys give a null request id and an expire timestamp
                    // of 0. A failed cast is caught and logged, and the fields not yet written
                    // keep their earlier values.
                    if (entity.getExtInfoMap() != null) {
                        try {
                            if (entity.getExtInfoMap().get("request_id") != null) {
                                adInfo.setRequestId((String) entity.getExtInfoMap().get("request_id"));
                            } else {
                                adInfo.setRequestId(null);
                            }
                            if (entity.getExtInfoMap().get("expireTimestamp") != null) {
                                adInfo.setExpireTimestamp((Long) entity.getExtInfoMap().get("expireTimestamp"));
                            } else {
                                adInfo.setExpireTimestamp(0L);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        adInfo.setRequestId(null);
                        adInfo.setExpireTimestamp(0L);
                    }
                    // The numeric segment id is stored as text, for example 5 becomes "5".
                    adInfo.setSegmentId(entity.getSegmentId() + "");
                    adInfo.setAbTestId(entity.getABTestId());
                    listener.onSample(adInfo);
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Logger2.logDebug(logTag, "[onInterstitialAdVideoStart]");
                if (listener != null) {
                    listener.onBufferEmpty();
                }
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Logger2.logDebug(logTag, "[onInterstitialAdVideoEnd]");
                if (listener != null) {
                    listener.onStop();
                }
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Logger2.logDebug(logTag, "[onInterstitialAdVideoError] code:" + adError.getCode() + "   msg:" + adError.getDesc());
                if (listener != null) {
                    // Video playback errors go through onRequest, the same method show uses for
                    // its own failures.
                    listener.onRequest(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                Logger2.logDebug(logTag, "[onInterstitialAdClose]");
                if (listener != null) {
                    // Closing is signalled by onBandwidth with a fixed 0.
                    listener.onBandwidth(0L);
                }
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
                Logger2.logDebug(logTag, "[onDeeplinkCallback]");
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {
                Logger2.logDebug(logTag, "[onDownloadConfirm]");
            }
        });
        // Each ad-source event builds a fresh merged copy of adInfo, so these callbacks never
        // change the shared adInfo.
        interstitial.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo entity) {
                if (callback != null) {
                    callback.onAdClosed(AdInfoConverter.copyWithAdInfo(adInfo, entity));
                }
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo entity) {
                if (callback != null) {
                    callback.onAdClick(AdInfoConverter.copyWithAdInfo(adInfo, entity));
                }
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo entity, AdError adError) {
                if (callback != null) {
                    AdError2 err = new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
                    // Bidding failures are tagged with error type 1, which sets them apart from
                    // the load failures below.
                    err.setErrorType(1);
                    callback.onAdLoadError(AdInfoConverter.copyWithAdInfo(adInfo, entity), err);
                }
            }

            @Override
            public void onAdSourceAttempt(ATAdInfo entity) {
                if (callback != null) {
                    callback.onAdShow(AdInfoConverter.copyWithAdInfo(adInfo, entity));
                }
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo entity) {
                if (callback != null) {
                    callback.onAdReward(AdInfoConverter.copyWithAdInfo(adInfo, entity));
                }
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo entity, AdError adError) {
                if (callback != null) {
                    AdError2 err = new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
                    // Load failures are split by SDK error code: code "4001" gives error type 2
                    // and any other code gives 3. The code is compared as a string.
                    if ("4001".equals(adError.getCode())) {
                        err.setErrorType(2);
                    } else {
                        err.setErrorType(3);
                    }
                    callback.onAdError(AdInfoConverter.copyWithAdInfo(adInfo, entity), err);
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Both the local flag and the SDK's own readiness must hold. Either can become false on
        // its own, the flag after a show and the SDK's state on its own terms.
        return adReady && interstitial.isAdReady();
    }

    @Override
    public void load() {
        // Readiness is reported later through onInterstitialAdLoaded or onInterstitialAdLoadFail,
        // not through a return value.
        interstitial.load();
    }

    @Override
    public void setTitle(String title) {
        adInfo.setHzPlaceId(title);
        show();
    }

    @Override
    public void show() {

        if (!adReady) {
            if (listener != null) {
                listener.onRequest(AdError2.objectInvalid);
            }
            return;
        }
        // The weak reference can be cleared by garbage collection, and a destroyed or finishing
        // activity cannot host the ad. Each of these cases reports activityInvalid and returns
        // without showing.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
            if (listener != null) {
                listener.onRequest(AdError2.activityInvalid);
            }
            return;
        }
        interstitial.show(activityRef.get());
    }

    @Override
    public AdModels2 getAdInfo() {
        if (interstitial != null) {
            // This returns a fresh AdModels2 and leaves the shared adInfo untouched. It returns null
            // when the interstitial was cleared by destroy(), when nothing is ready, or when there
            // is no top ad info.
            ATAdStatusInfo atAdStatusInfo = interstitial.checkAdStatus();
            if (atAdStatusInfo != null && atAdStatusInfo.isReady()) {
                ATAdInfo entity = atAdStatusInfo.getATTopAdInfo();
                if (entity != null) {
                    // This local adInfo shadows the field. It takes placementId and adType from
                    // the base class and copies the same fields as the show handler, except the
                    // encrypted ecpm info and the secret id.
                    AdModels2 adInfo = new AdModels2(placementId, adType);
                    adInfo.setEcpm(String.valueOf(entity.getEcpm()));
                    adInfo.setNetworkPlacementId(entity.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(entity.getNetworkFirmId()));
                    adInfo.setShowId(entity.getShowId());
                    adInfo.setAdSourceId(entity.getAdsourceId());
                    adInfo.setAdSourceIndex(entity.getAdsourceIndex());
                    adInfo.setSegmentName(entity.getCustomRule());
                    if (entity.getExtInfoMap() != null) {
                        try {
                            if (entity.getExtInfoMap().get("request_id") != null) {
                                adInfo.setRequestId((String) entity.getExtInfoMap().get("request_id"));
                            } else {
                                adInfo.setRequestId(null);
                            }
                            if (entity.getExtInfoMap().get("expireTimestamp") != null) {
                                adInfo.setExpireTimestamp((Long) entity.getExtInfoMap().get("expireTimestamp"));
                            } else {
                                adInfo.setExpireTimestamp(0L);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        adInfo.setRequestId(null);
                        adInfo.setExpireTimestamp(0L);
                    }
                    adInfo.setSegmentId("" + entity.getSegmentId());
                    adInfo.setAbTestId(entity.getABTestId());
                    return adInfo;
                }
            }
        }
        return null;
    }

    @Override
    public void show(Activity activity) {
        activityRef = new WeakReference<>(activity);
        show();
    }
}
