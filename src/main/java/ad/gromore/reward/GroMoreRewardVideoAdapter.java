/*
 * Adapts a WindMill reward video ad to the app's reward-ad contract. The constructor builds the ad
 * request and registers one listener, load() asks the SDK to fetch an ad, and show() displays it
 * once an activity is set and the SDK reports readiness. Each SDK callback appends a line to an
 * hourly log file when an activity is still held, updates the loadSucceeded, rewardAvailable and
 * isPlaying flags, and then relays to the wrapper set by setRewardWrapper if one is present. The
 * adInfo handed to that wrapper gets its placement, request, eCPM and network details only at play
 * start, so it is complete once onShow fires.
 */
package ad.gromore.reward;

import ad.base.AdBase;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.adsdk.AdError2;
import app.adsdk.AdModels2;
import app.device.info.FileLogger;
import app.token.HzParameter;

import ad.video.AdSpaceCallbackWrapper;
import advideo.AdNetworkType2;

import ad.contracts.AdapterListener;

import com.hz.ad.sdk.type.HZAdType;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Wraps one WMRewardAd per placement and forwards its callbacks to a AdNetworkType2,
 * filling the shared GroMoreRewardVideoAdapter.this.adInfo just before the show is reported.
 */
public class GroMoreRewardVideoAdapter extends AdBase implements AdapterListener {
    /**
     * Receives each relayed event. It stays null until setRewardWrapper is called and is reset to
     * null by destroy, so every callback checks it first.
     */
    public AdNetworkType2 listener;
    public String placementId;
    public String logTag;
    public String rewardCompleteKey;
    /**
     * Wall-clock milliseconds of the latest play start; stays 0 until an ad has started playing.
     */
    public Long lastPlayTime;
    /**
     * True from play start until the first click, so at most one focus-lost event is reported per
     * playback.
     */
    public boolean isPlaying;
    public int priority;
    /**
     * Created once in the constructor and nulled by destroy; after that, load does nothing and
     * isLoaded returns false.
     */
    public WMRewardAd rewardAd;

    public GroMoreRewardVideoAdapter(Activity activity, String adUnitId, String extraInfo, int priority) {
        super(activity, adUnitId, HZAdType.REWARD_VIDEO.indexOf(), extraInfo);
        this.logTag = "gromore[rewardVideo] ===>";
        this.rewardCompleteKey = "reward_extra_key_has_video_complete_reward";
        this.lastPlayTime = 0L;
        this.isPlaying = false;
        this.priority = priority;
        HashMap hashMap = new HashMap();
        // TextUtils.isEmpty covers both a null and an empty token, and in either case the fixed
        // placeholder id is sent instead.
        hashMap.put("user_id", TextUtils.isEmpty(HzParameter.getToken()) ? "user123" : HzParameter.getToken());
        // The same user id is passed both as the request's user argument and inside the options
        // map.
        this.rewardAd = new WMRewardAd(activity, new WMRewardAdRequest(adUnitId, hashMap.get("user_id").toString(), hashMap));
        this.rewardAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String adPlacementId) {
                if (GroMoreRewardVideoAdapter.this.activityRef != null && GroMoreRewardVideoAdapter.this.activityRef.get() != null) {
                    // The yyyyMMddHH folder name changes every hour, so events logged at 14:05 and
                    // 14:55 of one day share a data.txt, while an event at 15:00 starts a new
                    // file. Logging is skipped when no activity is held, since the path comes from
                    // its external cache directory.
                    FileLogger.appendToFile(((Activity) GroMoreRewardVideoAdapter.this.activityRef.get()).getExternalCacheDir() + "/print/" + new SimpleDateFormat("yyyyMMddHH").format(new Date(System.currentTimeMillis())) + "/data.txt", "SigmobRewardVideoAd onVideoAdLoadSuccess\n", true);
                }
                Log.d(GroMoreRewardVideoAdapter.this.logTag, "[onVideoAdLoadSuccess]");
                // isLoaded does not read this flag; it asks the SDK's isReady instead.
                GroMoreRewardVideoAdapter.this.loadSucceeded = true;
                if (GroMoreRewardVideoAdapter.this.listener != null) {
                    GroMoreRewardVideoAdapter.this.listener.onPlayStart();
                }
            }

            @Override
            public void onVideoAdLoadError(WindMillError windMillError, String adPlacementId) {
                if (GroMoreRewardVideoAdapter.this.activityRef != null && GroMoreRewardVideoAdapter.this.activityRef.get() != null) {
                    FileLogger.appendToFile(((Activity) GroMoreRewardVideoAdapter.this.activityRef.get()).getExternalCacheDir() + "/print/" + new SimpleDateFormat("yyyyMMddHH").format(new Date(System.currentTimeMillis())) + "/data.txt", "SigmobRewardVideoAd onVideoAdLoadError\n", true);
                }
                Log.d(GroMoreRewardVideoAdapter.this.logTag, "[onVideoAdLoadError] code:" + windMillError.getErrorCode() + "  msg:" + windMillError.getMessage());
                // Both flags are cleared so that a failed load is not later taken for a ready ad.
                GroMoreRewardVideoAdapter.this.rewardAvailable = false;
                GroMoreRewardVideoAdapter.this.loadSucceeded = false;
                if (GroMoreRewardVideoAdapter.this.listener != null) {
                    GroMoreRewardVideoAdapter.this.listener.onShowError(new AdError2(String.valueOf(windMillError.getErrorCode()), windMillError.getMessage()));
                }
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                if (GroMoreRewardVideoAdapter.this.activityRef != null && GroMoreRewardVideoAdapter.this.activityRef.get() != null) {
                    FileLogger.appendToFile(((Activity) GroMoreRewardVideoAdapter.this.activityRef.get()).getExternalCacheDir() + "/print/" + new SimpleDateFormat("yyyyMMddHH").format(new Date(System.currentTimeMillis())) + "/data.txt", "GroMoreRewardVideoAd onVideoAdPlayStart：" + adInfo.getNetworkName() + "  " + adInfo.getNetworkPlacementId() + "\n", true);
                }
                GroMoreRewardVideoAdapter.this.isPlaying = true;
                // Enabled here and disabled in onVideoAdClosed, so the manager stays enabled while
                // an ad is on screen.
                WindMillAdManager.INSTANCE.setEnabled(true);
                Log.d(GroMoreRewardVideoAdapter.this.logTag, "[onVideoAdPlayStart] RequestId==>" + adInfo.getLoadId() + "\ngetAdNetworkPlatformName==>" + adInfo.getNetworkName() + "\ngetAdNetworkPlatformId==>" + adInfo.getNetworkPlacementId() + "\ngetAdNetworkRitId==>" + adInfo.getNetworkId() + "\nGMAdEcpmInfo==>" + adInfo);
                GroMoreRewardVideoAdapter.this.rewardAvailable = false;
                GroMoreRewardVideoAdapter.this.loadSucceeded = false;
                // Both flags are cleared because this playback uses up the loaded ad; a new load()
                // is needed before the next show.
                GroMoreRewardVideoAdapter.this.lastPlayTime = Long.valueOf(System.currentTimeMillis());
                // adInfo is filled only when a wrapper is attached; without one, its fields keep
                // their earlier values.
                if (GroMoreRewardVideoAdapter.this.listener != null) {
                    GroMoreRewardVideoAdapter.this.adInfo.setPlaceId(adInfo.getPlacementId());
                    GroMoreRewardVideoAdapter.this.adInfo.setRequestId(adInfo.getLoadId());
                    // The SDK's load id serves as both the request id and the show id.
                    GroMoreRewardVideoAdapter.this.adInfo.setShowId(adInfo.getLoadId());
                    GroMoreRewardVideoAdapter.this.adInfo.setSegmentId(adInfo.getGroupId());
                    try {
                        // The SDK's eCPM string is divided by 100, so "1500" becomes "15.0". A
                        // null or non-numeric value throws here and is recorded as "0" instead,
                        // and onShow is still reached.
                        GroMoreRewardVideoAdapter.this.adInfo.setEcpm("" + (Double.parseDouble(adInfo.geteCPM()) / 100.0d));
                    } catch (Exception e) {
                        e.printStackTrace();
                        GroMoreRewardVideoAdapter.this.adInfo.setEcpm("0");
                    }
                    if (adInfo.isHeaderBidding()) {
                        GroMoreRewardVideoAdapter.this.adInfo.setBidding(true);
                    } else {
                        GroMoreRewardVideoAdapter.this.adInfo.setBidding(false);
                    }
                    GroMoreRewardVideoAdapter.this.adInfo.setNetworkPlacementId(adInfo.getNetworkPlacementId());
                    // The SDK's network id is converted to the app's own network type through
                    // NetworkTypeMapper.
                    GroMoreRewardVideoAdapter.this.adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(adInfo.getNetworkId()));
                    GroMoreRewardVideoAdapter.this.listener.onShow(GroMoreRewardVideoAdapter.this.adInfo);
                }
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                if (GroMoreRewardVideoAdapter.this.activityRef != null && GroMoreRewardVideoAdapter.this.activityRef.get() != null) {
                    FileLogger.appendToFile(((Activity) GroMoreRewardVideoAdapter.this.activityRef.get()).getExternalCacheDir() + "/print/" + new SimpleDateFormat("yyyyMMddHH").format(new Date(System.currentTimeMillis())) + "/data.txt", "GroMoreRewardVideoAd onVideoAdPlayEnd\n", true);
                }
                if (GroMoreRewardVideoAdapter.this.listener != null) {
                    GroMoreRewardVideoAdapter.this.listener.onPlayEnd();
                }
            }

            @Override
            public void onVideoAdPlayError(WindMillError windMillError, String adPlacementId) {
                if (GroMoreRewardVideoAdapter.this.activityRef != null && GroMoreRewardVideoAdapter.this.activityRef.get() != null) {
                    FileLogger.appendToFile(((Activity) GroMoreRewardVideoAdapter.this.activityRef.get()).getExternalCacheDir() + "/print/" + new SimpleDateFormat("yyyyMMddHH").format(new Date(System.currentTimeMillis())) + "/data.txt", "GroMoreRewardVideoAd onVideoAdPlayError\n", true);
                }
                Log.d(GroMoreRewardVideoAdapter.this.logTag, "[onVideoAdPlayError] code:" + windMillError.getErrorCode() + "  msg:" + windMillError.getMessage());
                GroMoreRewardVideoAdapter.this.rewardAvailable = false;
                GroMoreRewardVideoAdapter.this.loadSucceeded = false;
                if (GroMoreRewardVideoAdapter.this.listener != null) {
                    GroMoreRewardVideoAdapter.this.listener.onError(new AdError2(String.valueOf(windMillError.getErrorCode()), windMillError.getMessage()));
                }
            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                if (GroMoreRewardVideoAdapter.this.activityRef != null && GroMoreRewardVideoAdapter.this.activityRef.get() != null) {
                    FileLogger.appendToFile(((Activity) GroMoreRewardVideoAdapter.this.activityRef.get()).getExternalCacheDir() + "/print/" + new SimpleDateFormat("yyyyMMddHH").format(new Date(System.currentTimeMillis())) + "/data.txt", "GroMoreRewardVideoAd onVideoAdClicked\n", true);
                }
                // The isPlaying check limits the focus change to the first click of a playback;
                // later clicks are only logged.
                if (GroMoreRewardVideoAdapter.this.listener != null && GroMoreRewardVideoAdapter.this.isPlaying) {
                    GroMoreRewardVideoAdapter.this.listener.onFocusChanged(false);
                }
                GroMoreRewardVideoAdapter.this.isPlaying = false;
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {
                try {
                    // Catching Throwable means a missing reward info or trans id cannot stop
                    // onReward from being sent.
                    GroMoreRewardVideoAdapter.this.adInfo.setTransId(rewardInfo.getTrans_id());
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                if (GroMoreRewardVideoAdapter.this.listener != null) {
                    // The reward amount is always reported as 0, so the trans id stored on adInfo
                    // is the only reward detail passed on.
                    GroMoreRewardVideoAdapter.this.listener.onReward(0L);
                }
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                if (GroMoreRewardVideoAdapter.this.activityRef != null && GroMoreRewardVideoAdapter.this.activityRef.get() != null) {
                    FileLogger.appendToFile(((Activity) GroMoreRewardVideoAdapter.this.activityRef.get()).getExternalCacheDir() + "/print/" + new SimpleDateFormat("yyyyMMddHH").format(new Date(System.currentTimeMillis())) + "/data.txt", "GroMoreRewardVideoAd onVideoAdClosed\n", true);
                }
                // Pairs with setEnabled(true) in onVideoAdPlayStart.
                WindMillAdManager.INSTANCE.setEnabled(false);
                if (GroMoreRewardVideoAdapter.this.listener != null) {
                    GroMoreRewardVideoAdapter.this.listener.onClose(0L);
                }
            }
        });
    }

    @Override
    public void setSpaceCallback(AdSpaceCallbackWrapper adSpaceCallbackWrapper) {
    }

    @Override
    public void setRewardWrapper(AdNetworkType2 rewardedVideoAdWrapper) {
        // Storing the wrapper lets the callbacks reach it. Handing it adInfo now gives it the
        // object whose fields are written later, at play start.
        this.listener = rewardedVideoAdWrapper;
        rewardedVideoAdWrapper.setAdInfo(this.adInfo);
    }

    @Override
    public boolean isLoaded() {
        WMRewardAd ad = this.rewardAd;
        // Readiness comes only from the SDK; after destroy the null ad reads as not loaded.
        return ad != null && ad.isReady();
    }

    @Override
    public void load() {
        WMRewardAd ad = this.rewardAd;
        if (ad != null) {
            // Does nothing after destroy. Results arrive later through onVideoAdLoadSuccess or
            // onVideoAdLoadError.
            ad.loadAd();
        }
    }

    @Override
    public void show(Activity activity, String placeId) {
        // The app-level place id is stored on adInfo before delegating, so it goes out with the
        // show report.
        this.adInfo.setHzPlaceId(placeId);
        // Replacing the weak reference also changes which activity's cache directory the callbacks
        // log to.
        this.activityRef = new WeakReference<>(activity);
        show();
    }

    @Override
    public void show(String placeId) {
        this.adInfo.setHzPlaceId(placeId);
        show();
    }

    @Override
    public void show(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        show();
    }

    @Override
    public void show() {
        WeakReference<Activity> weakReference = this.activityRef;
        // The activity must still be held, not destroyed and not finishing. Otherwise
        // activityInvalid is reported and the SDK is never asked to show.
        if (weakReference != null && weakReference.get() != null && !this.activityRef.get().isDestroyed() && !this.activityRef.get().isFinishing()) {
            WMRewardAd ad = this.rewardAd;
            // If the ad is not ready, adNotLoaded is reported and the method returns, so show()
            // never starts a load on its own.
            if (ad == null || !ad.isReady()) {
                AdNetworkType2 currentListener = this.listener;
                if (currentListener != null) {
                    currentListener.onError(AdError2.adNotLoaded);
                }
                return;
            }
            // An empty options map is passed with the show.
            HashMap<String, String> hashMap = new HashMap<>();
            this.rewardAd.show(this.activityRef.get(), hashMap);
            return;
        }
        AdNetworkType2 currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onError(AdError2.activityInvalid);
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs first. Then the SDK ad is released and both references are dropped, so
        // later SDK callbacks only log and relay nothing.
        super.destroy();
        this.rewardAvailable = false;
        this.rewardAd.destroy();
        this.rewardAd = null;
        this.listener = null;
    }

    @Override
    public AdModels2 getAdInfo() {
        return null;
    }
}
