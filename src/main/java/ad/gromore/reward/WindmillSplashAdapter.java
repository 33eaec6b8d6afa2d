/*
 * Wraps the Windmill SDK's splash ad behind the app's SplashAdDelegate and turns SDK callbacks
 * into SplashShowTracker events. load builds a WMSplashAd with a user id and size options, and its
 * listener sets canShow on success, clears state on failure or close, and fills the shared adInfo
 * when the ad appears. show calls the SDK only after a successful load; otherwise it reports
 * objectInvalid to the tracker. Attach the tracker with setShowTracker before loading, because
 * every callback drops its event while the tracker is null; destroy releases both the SDK object
 * and the tracker.
 */
package ad.gromore.reward;

import ad.base.AdBase;

import splashad.SplashAdDelegate;
import ad.video.AdSpaceCallbackWrapper;
import ad.video.SplashShowTracker;
import app.adsdk.AdError2;
import app.adsdk.AdModels2;
import app.token.DeviceInfoUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.hz.ad.sdk.type.HZAdType;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WindmillSplashAdapter extends AdBase implements SplashAdDelegate {

    public String logTag = "sigmob[splash] ===>";
    /**
     * Zero means setExtras never supplied a size.
     */
    public int width = 0;
    public int height = 0;

    public WMSplashAd splashAd;

    /**
     * Receives every callback event; while it is null, those events are dropped.
     */
    public SplashShowTracker adapterListener;
    /**
     * Set when the ad appears and cleared by the first click, so at most one click is forwarded
     * per appearance.
     */
    public boolean showing = false;

    public WindmillSplashAdapter(Activity activity,String dataBean, String adnName) {
        super(activity,dataBean, HZAdType.SPLASH.indexOf(),adnName);
    }


    /**
     * 加载广告
     */
    @Override
    public void load() {
        // The SDK object is built only when none exists: first use, or after a load failure, a
        // close or destroy. Otherwise the existing object reloads with its original request and
        // listener.
        if (null == splashAd){
            String token;
            // An empty token falls back to the fixed id "user123", which is sent both as the
            // user_id option and as the request's user id.
            if(TextUtils.isEmpty(DeviceInfoUtils.HzParameter.getToken())){
                token = "user123";
            }else {
                token = DeviceInfoUtils.HzParameter.getToken();
            }
            Map<String, Object> options = new HashMap<>();
            //设置用户ID
            options.put("user_id", token);
            // A size of 0 means setExtras never supplied one, so a 1080x1920 default is sent.
            options.put("ad_key_width", this.width==0 ?1080: this.width);
            options.put("ad_key_height", this.height==0 ?1920: this.height);

            WMSplashAdRequest request = new WMSplashAdRequest(placementId, token, options);

            splashAd = new WMSplashAd(activityRef.get(),request, new WMSplashAdListener() {
                @Override
                public void onSplashAdSuccessLoad(String placementId) {
                    Log.d(logTag, "[onSplashAdSuccessLoad]");
                    canShow = true;
                    if (adapterListener != null) {
                        // Load success reaches the tracker as onAdTimeout(false).
                        adapterListener.onAdTimeout(false);
                    }
                }

                @Override
                public void onSplashAdFailToLoad(WindMillError windMillError, String placementId) {
                    Log.d(logTag, "[onSplashAdFailToLoad] code:" + windMillError.getErrorCode() + "  msg:" + windMillError.getMessage());

                    canShow = false;
                    adLoaded = false;
                    if (adapterListener != null) {
                        adapterListener.onAdError(new AdError2(String.valueOf(windMillError.getErrorCode()), windMillError.getMessage()));
                    }
                    // Dropping the object lets the next load build a fresh request.
                    splashAd = null;
                }

                @Override
                public void onSplashAdSuccessPresent(AdInfo info) {
                    Log.d(logTag, "[onAdShow]");
                    showing = true;
                    if (splashAd != null) {
                        Log.d(logTag,
                                "getAdNetworkPlatformName==>" + info.getNetworkName() +
                                        "\ngetAdNetworkPlatformId==>" + info.getNetworkPlacementId()
                        );
                    }
                    canShow = false;
                    adLoaded = false;
                    // splashAd is checked again because close or destroy may already have cleared
                    // it, and then no show event is sent.
                    if (adapterListener != null && splashAd != null) {
                        adInfo.setPlaceId(info.getPlacementId());
                        adInfo.setRequestId(info.getLoadId());
                        adInfo.setShowId(info.getLoadId());
                        adInfo.setSegmentId(info.getGroupId());
                        try {
                            // The SDK's eCPM string is divided by 100, so "1250" becomes "12.5"; a
                            // null or non-numeric value throws and is stored as "0".
                            adInfo.setEcpm(Double.parseDouble(info.geteCPM())/100 + "");
                        }catch (Exception e){
                            e.printStackTrace();
                            adInfo.setEcpm("0");
                        }
                        if (info.isHeaderBidding()) {
                            adInfo.setBidding(true);
                        } else {
                            adInfo.setBidding(false);
                        }

                        adInfo.setNetworkPlacementId(info.getNetworkPlacementId());
                        adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(info.getNetworkId()));
                        adapterListener.onAdShow(adInfo);
                    }
                }

                @Override
                public void onSplashAdClicked(AdInfo info) {
                    Log.d(logTag, "[onAdClicked]");
                    // A click reaches the tracker only if the ad appeared since the last click.
                    if (adapterListener != null && showing) {
                        adapterListener.onAdClick(false);
                    }
                    showing = false;
                }

                @Override
                public void onSplashClosed(AdInfo info, IWMSplashEyeAd iwmSplashEyeAd) {
                    Log.d(logTag, "[onSplashClosed]");
                    if (adapterListener != null) {
                        adapterListener.onAdClose();
                    }
                    // Clearing the object makes isLoaded false and makes the next load build a new
                    // ad.
                    splashAd = null;
                }
            });
        }
        // Fetches the ad without displaying it; display waits for show, after
        // onSplashAdSuccessLoad sets canShow.
        splashAd.loadAdOnly();
    }

    /**
     * 显示的时候回调用
     */
    @Override
    public void show(ViewGroup parent) {
        // canShow is true only from load success until the ad appears or the load fails. A second
        // show after the ad has appeared therefore reports objectInvalid instead of showing again.
        if (!canShow) {
            SplashShowTracker tracker = adapterListener;
            if (tracker != null) {
                tracker.onAdError(AdError2.objectInvalid);
            }
            return;
        }
        splashAd.showAd(parent);
    }

    /**
     * 设置监听
     */
    @Override
    public void setShowTracker(SplashShowTracker tracker) {
        this.adapterListener = tracker;
        // The tracker must not be null here. It receives the same adInfo object that the present
        // callback fills later.
        adapterListener.setAdInfo(this.adInfo);
    }

        /**
         * 销毁广告
         */
    @Override
    public void destroy() {
        super.destroy();
        // The SDK ad and the tracker are released once, whether the ad was shown, failed or is
        // still waiting to show; a later call runs only the base cleanup.
        if (splashAd == null && adapterListener == null){
            return;
        }
        canShow = false;
        if (null != splashAd) {
            splashAd.destroy();
        }
        splashAd = null;
        adapterListener = null;
    }

    /**
     * Ignored; all events go through the SplashShowTracker instead.
     */
    @Override
    public void setListener(AdSpaceCallbackWrapper listener){

    }

    /**
     * 设置大小参数
     */
    @Override
    public void setExtras(Map<String, Object> sizeParams) {
        try {
            if (sizeParams != null && sizeParams.containsKey("width") && sizeParams.containsKey("height")) {
                // The casts assume Integer values. If width casts but height doesn't, width keeps
                // the new value and height keeps the old one; the exception is only printed.
                width = (int) sizeParams.get("width");
                height = (int) sizeParams.get("height");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLoaded(){
        // False once splashAd is cleared by a failed load, a close or destroy, even if the SDK had
        // an ad ready.
        return null != splashAd && splashAd.isReady();
    }

    @Override
    public AdModels2 getAdInfo() {
        return null;
    }

    @Override
    public void showInActivity(Activity activity, ViewGroup container, String token) {
        adInfo.setHzPlaceId(token);
        // activityRef is read only when load builds the SDK object, so the new activity affects
        // only an ad built after this call.
        activityRef = new WeakReference<>(activity);
        showInGroup(container,token);
    }

    @Override
    public void showInGroup(ViewGroup container, String token) {
        // The place id is stored before showing so the adInfo passed to onAdShow carries it.
        adInfo.setHzPlaceId(token);
        show(container);
    }





}
