/*
 * Wraps one WindMill SDK native ad as a feed ad view behind the host's ad interfaces. The
 * constructor registers dislike and interaction listeners on the ad, and they forward SDK events
 * to a handler that setEventListener creates; until a handler is set, events are only logged.
 * render builds the view, either from the SDK's template view or by binding the ad into a new
 * container, and getView returns that view afterwards. getAdInfo copies the creative's text and
 * network onto the adInfo model. destroy releases the ad and drops the handler, after which render
 * does nothing and getView returns null.
 */
package sigmob;

import ad.base.AdBase;

import ad.api.AdEventListener;
import ad.api.AdView2;
import ad.video.AdSpaceCallbackWrapper;
import ad.video.NativeExpressAdHandler;
import ad.gromore.reward.NetworkTypeMapper;
import app.adsdk.AdModels2;
import app.adsdk.AdError2;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.hz.ad.sdk.type.HZAdType;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAdContainer;
import com.windmill.sdk.natives.WMNativeAdData;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AdLoader extends AdBase implements AdView2 {

    public View expressView;
    public WMNativeAdData nativeAd;
    public NativeExpressAdHandler callback;
    public String logTag = "sigmob[feed ad] ===>";

    /**
     * Set true on an exposure that has not yet been reported and cleared on every click, so its
     * value depends on the order of these two SDK events.
     */
    public boolean clicked = false;
    public Map<String, Object> extras;
    /**
     * Becomes true only after an exposure has been reported to a handler, so later exposures are
     * skipped; if no handler was set at the first exposure it stays false and the next exposure is
     * handled.
     */
    public boolean exposed = false;

    public String slotId;

    public AdLoader(Activity activity, WMNativeAdData nativeAd, String placeId, String slotId) {
        super(placeId, HZAdType.FEED.indexOf());
        this.slotId = slotId;
        this.nativeAd = nativeAd;
        // A weak reference lets the loader hold the activity without keeping it alive.
        activityRef = new WeakReference<>(activity);
        nativeAd.setDislikeInteractionCallback(activity, new WMNativeAdData.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Log.d(logTag, "[onDislikeShow] ");
            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                Log.d(logTag, "[onDislikeSelected] ");
                // Like the other handlers, this reads callback only when one is set.
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onCancel() {
                Log.d(logTag, "[onDislikeCancel] ");
            }
        });

        nativeAd.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo info) {
                // This guard and the exposed flag limit exposure reporting to one successful
                // delivery.
                if (!exposed) {
                    clicked = true;
                    Log.d(logTag, "[onAdShow]  loadId==>" + info.getLoadId() + "\n" +
                        "ecpm==>" + info.geteCPM() + "\n" +
                        "getAdNetworkPlatformName==>" + info.getNetworkName() + "\n" +
                        "getAdNetworkPlatformId==>" + info.getNetworkPlacementId());
                    if (callback != null) {
                        adInfo.setPlaceId(info.getPlacementId() + "");
                        adInfo.setRequestId(info.getLoadId());
                        adInfo.setShowId(info.getLoadId());
                        adInfo.setSegmentId(info.getGroupId());
                        try {
                            // The SDK's eCPM string is divided by 100, so "250" becomes "2.5"; a
                            // null or non-numeric value falls into the catch and is stored as "0".
                            adInfo.setEcpm(String.valueOf(Double.parseDouble(info.geteCPM()) / 100));
                        } catch (Exception e) {
                            e.printStackTrace();
                            adInfo.setEcpm("0");
                        }
                        adInfo.setNetworkPlacementId(info.getNetworkPlacementId());
                        // The SDK's network id is translated to the host's network type, the same
                        // way getAdInfo does it.
                        adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(info.getNetworkId()));
                        adInfo.setHzPlaceId(AdLoader.this.slotId);
                        if (info.isHeaderBidding()) {
                            adInfo.setBidding(true);
                        } else {
                            adInfo.setBidding(false);
                        }
                        callback.onAdInfoChanged(adInfo);
                        exposed = true;
                    }
                }
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float v, float v1) {
                Log.d(logTag, "[onRenderSuccess] width:" + v + "  height:" + v1);
            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError windMillError) {
                Log.d(logTag, "[onRenderFail]" + " code:" + windMillError.getErrorCode() + "  msg:"+windMillError.getMessage());
                if (callback != null) {
                    // The SDK error code is turned into a string, and the two remaining AdError2
                    // fields are left empty.
                    callback.onAdClick(new AdError2(windMillError.getErrorCode() + "",
                            windMillError.getMessage(), "", ""));
                }
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                Log.d(logTag, "[onAdClick] ");
                if (callback != null) {
                    // Passes the negation of clicked and then clears it: after an exposure set it
                    // to true, the first click passes false and any later click passes true.
                    callback.onVisibilityChanged(!clicked);
                }
                clicked = false;
            }
        });
    }

    @Override
    public void loadUrl(String slotId) {
        this.slotId = slotId;
        // adInfo may not exist yet, so only the field is stored in that case; the exposure handler
        // copies slotId into adInfo later.
        if (adInfo != null) {
            adInfo.setHzPlaceId(slotId);
        }
    }

    @Override
    public AdModels2 getAdInfo() {
        // Without an ad, adInfo is returned unchanged rather than cleared.
        if (nativeAd != null) {
            adInfo.setTitle(nativeAd.getTitle());
            adInfo.setDesc(nativeAd.getDesc());
            adInfo.setIconUrl(nativeAd.getIconUrl());
            adInfo.setActionText(nativeAd.getCTAText());
            adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(nativeAd.getNetworkId()));
        }
        return adInfo;
    }

    @Override
    public void setAdCallback(AdSpaceCallbackWrapper adCallback) {

    }

    @Override
    public void load() {

    }

    @Override
    public void render(@Nullable Activity activity) {
        // Extras from any earlier render are dropped; for self-rendered ads, AdEventSender fills
        // them again through setExtras.
        extras = null;
        activityRef = new WeakReference<>(activity);
        if (nativeAd == null) {
            return;
        }
        // Template ads render inside the SDK and supply their own view; any other ad is bound into
        // a container created on the given activity, and that container becomes the view.
        if (nativeAd.isExpressAd()) {
            nativeAd.render();
            expressView = nativeAd.getExpressAdView();
        } else {
            //开发者需要处理非模版渲染广告的渲染逻辑
            AdEventSender adEventSender = new AdEventSender();
            adEventSender.setExtrasCallback(this::setExtras);
            WMNativeAdContainer container = new WMNativeAdContainer(activity);
            nativeAd.connectAdToView(activityRef.get(), container, adEventSender);
            expressView = container;
        }
        if (callback != null) {
            // Once a view exists, the handler is notified with zero coordinates.
            callback.onAdTouch(0.0F, 0.0F);
        }
    }

    public WMNativeAdData getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(WMNativeAdData nativeAd) {
        this.nativeAd = nativeAd;
    }

    public final void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    @Override
    public void setEventListener(AdEventListener eventListener) {
        // Each call replaces the previous handler, which is built around the new listener and
        // given the current adInfo.
        callback = new NativeExpressAdHandler(eventListener);
        callback.setAdInfo(adInfo);
    }

    public AdModels2 getAdLabel() {
        return null;
    }
    @Override
    public View getView() {
        // Returns null both before render has produced a view and after destroy has cleared the
        // ad.
        if (nativeAd != null && expressView != null) {
            return expressView;
        }
        return null;
    }


    @Override
    public void destroy() {
        // A second destroy returns here, because the first call already nulled the ad.
        if (nativeAd == null) {
            return;
        }
        nativeAd.destroy();
        nativeAd = null;
        callback = null;
    }
}
