/*
 * Wraps a TopOn ATSplashAd behind the app's SplashAdDelegate and turns SDK callbacks into calls on
 * two app listeners. Ad-level load, show, click and close events go to the SplashShowTracker from
 * setShowTracker. Per-source bidding and loading events go to the AdSpaceCallbackWrapper from
 * setListener. The loaded flag gates show(): it is set only by a successful load callback while a
 * tracker exists, and it is cleared by errors, by showing and by destroy. So setShowTracker must
 * come before load(), and showInActivity must store the activity before anything is shown.
 */
package ad.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import ad.base.AdBase;
import splashad.SplashAdDelegate;
import ad.display.AdDisplayRouter;
import ad.video.AdSpaceCallbackWrapper;
import ad.video.SplashShowTracker;
import app.adsdk.AdError2;
import app.adsdk.AdModels2;
import app.device.info.Logger2;
import app.token.HzParameter;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.hz.ad.sdk.type.HZAdType;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * TopOn splash ad adapter.
 */
public class SplashAdAdapter extends AdBase implements SplashAdDelegate {
    /**
     * Tag put in front of every debug log line written by the SDK callbacks.
     */
    public String logPrefix = "topon[splash] ===>";
    public ATSplashAd splashAd;
    /**
     * Gets per-ad-source status events and may be null; every status callback checks it before
     * use.
     */
    public AdSpaceCallbackWrapper showListener;
    /**
     * Gets the ad-level events, and its presence is also needed for a finished load to set loaded.
     */
    public SplashShowTracker loadListener;
    /**
     * Show id of the last click reported as new; later clicks are compared with it to flag
     * repeats.
     */
    public String showId;

    /**
     * Passes an empty string as the last SDK constructor argument.
     */
    public SplashAdAdapter(Activity activity, String placementId, String tag) {
        this(activity, placementId, tag, "");
    }

    public SplashAdAdapter(Activity activity, String placementId, String tag, String fetchFailTime) {
        super(activity, placementId, HZAdType.SPLASH.indexOf(), tag);

        // Built with the application context; the activity itself is passed only at show time
        // through activityRef.
        splashAd = new ATSplashAd(activity.getApplicationContext(),
                placementId,
                new ATSplashExListener() {
                    @Override
                    public void onAdLoaded(boolean b) {
                        Logger2.logDebug(logPrefix, "[onAdLoaded] isTimeout:" + b);
                        // Only a false flag with a tracker present marks the ad as loaded; a true
                        // flag changes no state.
                        if (!b) {
                            if (loadListener != null) {
                                loaded = true;
                                loadListener.onAdTimeout(b);
                            }
                        }
                    }

                    @Override
                    public void onNoAdError(AdError adError) {
                        Logger2.logDebug(logPrefix, "[onNoAdError] code:" + adError.getCode() + "  msg:" + adError.getDesc());
                        // Clears both flags, so isLoaded() and show() reject the ad; the SDK
                        // error's code, description and platform code and message are copied into
                        // an AdError2.
                        loaded = false;
                        adReady = false;
                        if (loadListener != null) {
                            loadListener.onLoadError(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                        }
                    }

                    @Override
                    public void onAdShow(ATAdInfo entity) {
                        Logger2.logDebug(logPrefix, "[onAdShow]");
                        AdDisplayRouter.handleSplash(splashAd, entity);
                        // Clearing the flags once shown means a second show() on the same load
                        // reports objectInvalid until a new load completes.
                        loaded = adReady = false;
                        if (loadListener != null) {
                            // Copy the shown ad's details into the shared ad info before reporting it
                            adInfo.setEcpm(String.valueOf(entity.getEcpm()));
                            adInfo.setEncEcpmInfo(entity.getEncEcpmInfo());
                            adInfo.setSecretId(entity.getSecretId());
                            adInfo.setNetworkPlacementId(entity.getNetworkPlacementId());
                            adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(entity.getNetworkFirmId()));
                            adInfo.setShowId(entity.getShowId());
                            adInfo.setAdSourceId(entity.getAdsourceId());
                            adInfo.setAdSourceIndex(entity.getAdsourceIndex());
                            adInfo.setSegmentName(entity.getCustomRule());
                            // A missing map or key resets request id to null and expiry to 0, so
                            // values from an earlier show do not stay in the reused adInfo.
                            if (entity.getExtInfoMap() != null) {
                                try{
                                    if(entity.getExtInfoMap().get("request_id")!=null){
                                        adInfo.setRequestId((String)entity.getExtInfoMap().get("request_id"));
                                    } else {
                                        adInfo.setRequestId(null);
                                    }
                                    if(entity.getExtInfoMap().get("expireTimestamp")!=null){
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
                            // The segment id is turned into text by string concatenation.
                            adInfo.setSegmentId(entity.getSegmentId() + "");
                            adInfo.setAbTestId(entity.getABTestId());

                            // The tracker gets the same adInfo instance it was given in
                            // setShowTracker, now filled with this show's details.
                            loadListener.onAdShow(adInfo);
                        }
                    }

                    @Override
                    public void onAdClick(ATAdInfo entity) {
                        Logger2.logDebug(logPrefix, "[onAdClick]");
                        // true marks a repeated click on the same show
                        if (!TextUtils.isEmpty(entity.getShowId())) {
                            // Example: a first click with show id "A" reports false and stores
                            // "A"; another click with "A" reports true; a click with an empty id
                            // reports false and leaves showId unchanged.
                            if (entity.getShowId().equals(showId)) {
                                if (loadListener != null) {
                                    loadListener.onAdClick(true);
                                }
                            } else {
                                if (loadListener != null) {
                                    loadListener.onAdClick(false);
                                }
                                showId = entity.getShowId();
                            }
                        } else {
                            if (loadListener != null) {
                                loadListener.onAdClick(false);
                            }
                        }
                    }

                    @Override
                    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                        Logger2.logDebug(logPrefix, "[onAdDismiss]");
                        // Only forwards the close; the flags were already cleared when the ad was
                        // shown.
                        if (loadListener != null) {
                            loadListener.onAdClose();
                        }
                    }

                    @Override
                    public void onAdLoadTimeout() {
                        Logger2.logDebug(logPrefix, "[onAdLoadTimeout]");
                        // A load timeout clears loaded and reports the shared adLoadTimeout error.
                        loaded = false;
                        if (loadListener != null) {
                            loadListener.onLoadError(AdError2.adLoadTimeout);
                        }
                    }

                    // Deeplink and download-confirm callbacks are accepted and ignored.
                    @Override
                    public void onDeeplinkCallback(ATAdInfo entity, boolean b) {
                    }

                    @Override
                    public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {
                    }
                },
                5000,
                fetchFailTime);

        // Each source event is merged with adInfo through AdInfoConverter.copyWithAdInfo and
        // relayed to one wrapper method: attempt to onAdShow, load fill to onAdReward, load
        // failure to onAdError, bidding attempt to onAdClosed, bidding failure to onAdLoadError
        // and bidding fill to onAdClick.
        splashAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                if (showListener != null) {
                    showListener.onAdShow(AdInfoConverter.copyWithAdInfo(adInfo, atAdInfo));
                }
            }
            @Override
            public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
                if (showListener != null) {
                    showListener.onAdReward(AdInfoConverter.copyWithAdInfo(adInfo, atAdInfo));
                }
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
                if (showListener != null) {
                    // The error type set next is 2 or 3 for source load failures, while bidding
                    // failures below always get 1.
                    AdError2 adError2 = new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
                    // Error code "4001" is classified separately from other load failures
                    if ("4001".equals(adError.getCode())) {
                        adError2.setErrorType(2);
                    } else {
                        adError2.setErrorType(3);
                    }
                    showListener.onAdError(AdInfoConverter.copyWithAdInfo(adInfo, atAdInfo), adError2);
                }
            }

            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                if (showListener != null) {
                    showListener.onAdClosed(AdInfoConverter.copyWithAdInfo(adInfo, atAdInfo));
                }
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
                if (showListener != null) {
                    // Bidding failures copy the same four error fields as load failures.
                    AdError2 adError2 = new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
                    adError2.setErrorType(1);
                    showListener.onAdLoadError(AdInfoConverter.copyWithAdInfo(adInfo, atAdInfo), adError2);
                }
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                if (showListener != null) {
                    showListener.onAdClick(AdInfoConverter.copyWithAdInfo(adInfo, atAdInfo));
                }
            }
        });

        // Default local extras for the splash request
        Map<String, Object> localMap = new HashMap<>();
        // Requested size is 1080 wide by 1920 high.
        localMap.put("key_width", 1080);
        localMap.put("key_height", 1920);
        localMap.put("ad_click_confirm_status", true);
        localMap.put("dm_request_id", "");
        localMap.put("dm_is_can_get_android_id", true);
        localMap.put("dm_set_android_id", "");
        localMap.put("dm_is_can_get_oaid", false);
        // The device id is read once, here at construction, not at each load.
        localMap.put("dm_set_oaid", HzParameter.getDeviceIdSafe());
        // Set before any load can start; setExtras can later hand the SDK a different map.
        splashAd.setLocalExtra(localMap);
    }

    @Override
    public AdModels2 getAdInfo(){
        // Builds a new AdModels2 from the SDK's top ready ad without touching adInfo. It returns
        // null when destroy has cleared splashAd, the status is missing or not ready, or there is
        // no top ad info.
        if(splashAd != null){
            ATAdStatusInfo atAdStatusInfo = splashAd.checkAdStatus();
            if(atAdStatusInfo!=null && atAdStatusInfo.isReady()) {
                ATAdInfo atTopAdInfo = atAdStatusInfo.getATTopAdInfo();
                if(atTopAdInfo!=null){
                    AdModels2 info2 = new AdModels2(this.placementId, this.adType);
                    info2.setEcpm(String.valueOf(atTopAdInfo.getEcpm()));
                    info2.setNetworkPlacementId(atTopAdInfo.getNetworkPlacementId());
                    info2.setNetworkType(NetworkTypeMapper.toNetworkType(atTopAdInfo.getNetworkFirmId()));
                    info2.setShowId(atTopAdInfo.getShowId());
                    info2.setAdSourceId(atTopAdInfo.getAdsourceId());
                    info2.setAdSourceIndex(atTopAdInfo.getAdsourceIndex());
                    info2.setSegmentName(atTopAdInfo.getCustomRule());
                    if (atTopAdInfo.getExtInfoMap() != null) {
                        // On a bad cast, the exception is caught and printed. The fields not yet
                        // set keep their AdModels2 defaults.
                        try{
                            // The SDK map values are cast to String and Long; another type throws
                            // and is caught below.
                            if(atTopAdInfo.getExtInfoMap().get("request_id")!=null){
                                info2.setRequestId((String)atTopAdInfo.getExtInfoMap().get("request_id"));
                            } else {
                                info2.setRequestId(null);
                            }
                            if(atTopAdInfo.getExtInfoMap().get("expireTimestamp")!=null){
                                info2.setExpireTimestamp((Long)atTopAdInfo.getExtInfoMap().get("expireTimestamp"));
                            } else {
                                info2.setExpireTimestamp(0L);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        info2.setRequestId(null);
                        info2.setExpireTimestamp(0L);
                    }
                    // Converted to text the same way as in onAdShow.
                    info2.setSegmentId(""+atTopAdInfo.getSegmentId());
                    info2.setAbTestId(atTopAdInfo.getABTestId());
                    return info2;
                }
            }
        }
        return null;
    }

    @Override
    public void setExtras(Map<String, Object> map) {
        // Passes the caller's map straight to the SDK's setLocalExtra.
        splashAd.setLocalExtra(map);
    }

    @Override
    public void showInActivity(Activity activity, ViewGroup container, String placeId) {
        // The place id is set again inside showInGroup, so both entry points record it.
        adInfo.setHzPlaceId(placeId);

        // activityRef must be set before showInGroup(), because show() reads it. The weak
        // reference leaves the activity free to be collected.
        activityRef = new WeakReference<>(activity);
        showInGroup(container, placeId);
    }

    @Override
    public void show(final ViewGroup root) {
        // Checks only the loaded flag, not the SDK's readiness; it reports objectInvalid and
        // returns without changing any state.
        if (!loaded) {
            if (loadListener != null) {
                loadListener.onAdError(AdError2.objectInvalid);
            }
            return;
        }
        // The splash needs a live activity to be shown in
        if (activityRef==null || activityRef.get()==null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
            // This branch also clears loaded, so the ad must be loaded again before another show
            // attempt.
            loaded = false;
            if (loadListener != null) {
                loadListener.onAdError(AdError2.activityInvalid);
            }
            return;
        }
        // The SDK draws the splash into root inside the stored activity; adInfo and the flags are
        // updated later by onAdShow.
        splashAd.show(activityRef.get(), root);
    }

    @Override
    public boolean isLoaded() {
        // Both must hold: the adapter's flag, driven by the callbacks above, and the SDK's own
        // readiness.
        return loaded && splashAd.isAdReady();
    }

    @Override
    public void load() {
        // Results arrive later through onAdLoaded, onNoAdError or onAdLoadTimeout, not as a return
        // value.
        splashAd.loadAd();
    }

    @Override
    public void setShowTracker(SplashShowTracker listener) {
        this.loadListener = listener;
        // Gives the tracker the adapter's adInfo instance, the same one onAdShow fills before
        // reporting.
        this.loadListener.setAdInfo(adInfo);
    }

    @Override
    public void setListener(AdSpaceCallbackWrapper listener) {
        // Status callbacks read this field when they fire, so a replacement takes effect for the
        // next event.
        showListener = listener;
    }

    @Override
    public void destroy() {
        // After this, getAdInfo returns null, and SDK callbacks that still arrive skip the cleared
        // tracker; showListener is kept.
        super.destroy();
        loaded = false;
        splashAd = null;
        loadListener = null;
    }

    @Override
    public void showInGroup(ViewGroup container, String placeId) {
        // Uses whatever activity was last stored in activityRef; show() rejects the call if none
        // is live.
        adInfo.setHzPlaceId(placeId);
        show(container);
    }

}
