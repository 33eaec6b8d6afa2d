/*
 * Wraps an SDK interstitial ad for one placement. The constructor builds the request and registers
 * a listener, load() starts fetching, and the show variants display the ad on a live activity.
 * Listener events update the shared flags loaded, cached and showing, switch WindMillAdManager on
 * and off, and forward each event to the FullVideoAdReporter given to setTrack. Until setTrack is
 * called, callback is null and every forward is skipped. When playback starts, the SDK's AdInfo is
 * copied into the inherited adInfo and passed to onSample.
 */
package ad.gromore.reward;

import ad.base.AdBase;

import ad.video.AdSpaceCallbackWrapper;
import ad.video.FullVideoAdReporter;

import app.adsdk.AdError2;
import app.adsdk.AdModels2;
import app.token.HzParameter;

import media.player.api.TrackMenuDialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.hz.ad.sdk.type.HZAdType;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FullVideoAdapter extends AdBase implements TrackMenuDialog {
    /**
     * Prefix for every Log.d call made by the listener.
     */
    public String logTag = "gromore[full] ===>";
    public WMInterstitialAd interstitialAd;
    public FullVideoAdReporter callback;
    /**
     * Set true on play start and cleared on click, so onVisibilityChanged(false) is reported only
     * for a click that arrives during playback.
     */
    public boolean showing = false;

    public FullVideoAdapter(Activity activity, String placementId, String reqId) {
        super(activity, placementId, HZAdType.FULL_VIDEO.indexOf(), reqId);
        /**
         * 插屏广告请求参数设置
         */
        Map<String, Object> options = new HashMap<>();
        // The user id is the HzParameter token, or the fixed "user123" when the token is null or
        // empty.
        options.put("user_id", TextUtils.isEmpty(HzParameter.getToken())?"user123":HzParameter.getToken()); //若无userid，请传入用户id便于开发者核对流量。
        // The same user id string goes into the request both as its user id and inside the options
        // map.
        WMInterstitialAdRequest wmInterstitialAdRequest = new WMInterstitialAdRequest(
                placementId,options.get("user_id").toString(),options);
        interstitialAd = new WMInterstitialAd(activity,wmInterstitialAdRequest);
        interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
            @Override
            public void onInterstitialAdClicked(AdInfo info) {
                Log.d(logTag, "[onInterstitialAdClicked]");
                // Only the first click while showing is reported, because showing is reset right
                // after.
                if(null!=callback && showing){
                    callback.onVisibilityChanged(false);
                }
                showing = false;
            }
            @Override
            public void onInterstitialAdClosed(AdInfo info) {
                Log.d(logTag, "[onInterstitialAdClosed]");
                // Turns the manager off again after close; play start turned it on.
                WindMillAdManager.INSTANCE.setEnabled(false);
                if(null!=callback){
                    callback.onBandwidth(0L);
                }
            }
            @Override
            public void onInterstitialAdLoadError(WindMillError error, String placementId) {
                Log.d(logTag, "[onInterstitialFullLoadFail] code:" + error.getErrorCode() + "  msg:" +error.getMessage());
                // A failed load clears both flags, so the caller must call load() again before
                // showing.
                loaded = cached = false;
                if(null!=callback){
                    callback.onResponse(new AdError2(String.valueOf(error.getErrorCode()),error.getMessage()));
                }
            }
            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                Log.d(logTag, "[onInterstitialFullCached]");
                // Only cached is set here. isLoaded() asks the SDK's isReady() instead of reading
                // this flag.
                cached = true;
                if(null!=callback){
                    callback.onResume();
                }
            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo info) {
                Log.d(logTag, "[onInterstitialAdPlayEnd]");
                if(null!=callback){
                    callback.onStop();
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindMillError error, String s) {
                Log.d(logTag, "[onInterstitialAdPlayError] code:" + error.getErrorCode() + "  msg:" + error.getMessage());
                // A play error clears the flags like a load error but reports through onRequest
                // rather than onResponse.
                loaded = cached = false;
                if(null!=callback){
                    callback.onRequest(new AdError2(String.valueOf(error.getErrorCode()),error.getMessage()));
                }
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo info) {
                showing = true;
                WindMillAdManager.INSTANCE.setEnabled(true);
                Log.d(logTag, "[onInterstitialAdPlayStart]");
                Log.d(logTag, "getAdNetworkPlatformName==>"+info.getNetworkName()+"\ngetAdNetworkPlatformId==>"+info.getNetworkPlacementId());
                // Playback uses up the cached ad, so both flags are cleared and another load() is
                // needed before the next show.
                loaded = cached = false;
                if(null!=callback){
                    // The SDK load id is used for both the request id and the show id.
                    FullVideoAdapter.this.adInfo.setPlaceId(info.getPlacementId());
                    FullVideoAdapter.this.adInfo.setRequestId(info.getLoadId());
                    FullVideoAdapter.this.adInfo.setShowId(info.getLoadId());
                    FullVideoAdapter.this.adInfo.setSegmentId(info.getGroupId());
                    try {
                        // The SDK eCPM string is divided by 100, so "250" becomes "2.5". A null or
                        // non-numeric value lands in the catch, and "0" is stored instead.
                        FullVideoAdapter.this.adInfo.setEcpm(Double.parseDouble(info.geteCPM())/100+"");
                    } catch (Exception e) {
                        e.printStackTrace();
                        FullVideoAdapter.this.adInfo.setEcpm("0");
                    }
                    if (info.isHeaderBidding()) {
                        FullVideoAdapter.this.adInfo.setBidding(true);
                    }else{
                        FullVideoAdapter.this.adInfo.setBidding(false);
                    }
                    FullVideoAdapter.this.adInfo.setNetworkPlacementId(info.getNetworkPlacementId());
                    // The SDK network id is translated by NetworkTypeMapper before it is stored.
                    FullVideoAdapter.this.adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(info.getNetworkId()));
                    // adInfo is the object handed to the reporter in setTrack, so the reporter
                    // also sees these field updates.
                    FullVideoAdapter.this.callback.onSample(FullVideoAdapter.this.adInfo);
                }
            }
        });
    }

    @Override
    public void setListener(AdSpaceCallbackWrapper listener) {
    }

    @Override
    public void setTrack(FullVideoAdReporter callback) {
        // The reporter must be non-null, since setAdInfo is called on it directly.
        this.callback = callback;
        this.callback.setAdInfo(adInfo);
    }

    @Override
    public void destroy() {
        super.destroy();
        loaded = false;
        // The SDK ad is released before the reference is nulled. After that, load(), show() and
        // isLoaded() skip it through their null checks.
        interstitialAd.destroy();
        interstitialAd = null;
        callback = null;
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the SDK rather than from the loaded or cached flags.
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void load() {
        loadAd();
    }

    private void loadAd() {
        if(null!=callback){
            // onBufferEmpty is reported before each load request, even when interstitialAd is
            // null.
            callback.onBufferEmpty();
        }
        if (null!=interstitialAd) {
            interstitialAd.loadAd();
        }
    }

    @Override
    public void show() {
        // If the weak activity reference is absent, collected, destroyed or finishing, the call
        // reports AdError2.activityInvalid and shows nothing.
        if (null == activityRef || activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
            if(null!=callback){
                callback.onRequest(AdError2.activityInvalid);
            }
            return;
        }
        if (null!=interstitialAd && interstitialAd.isReady()) {
            // No show options are passed; the map is empty.
            Map<String, String> options = new HashMap<>();
            interstitialAd.show(activityRef.get(),options);
        } else {
            if(null!=callback){
                callback.onRequest(AdError2.adNotLoaded);
            }
        }
    }

    @Override
    public void show(Activity activity) {
        // The activity is held only weakly, so the adapter does not keep it alive.
        this.activityRef = new WeakReference<>(activity);
        show();
    }

    @Override
    public AdModels2 getAdInfo() {
        return null;
    }

    @Override
    public void setTitle(String title) {
        // The title is stored as the Hz place id before showing, so it reaches the reporter
        // through adInfo at play start.
        adInfo.setHzPlaceId(title);
        show();
    }

    @Override
    public void showWithTitle(Activity activity, String title) {
        adInfo.setHzPlaceId(title);
        // Does the same as setTitle but swaps in the given activity first.
        activityRef = new WeakReference<>(activity);
        show();
    }

}
