/*
 * Adapts a native feed ad placement to the AdSpace interface. The constructor builds one shared
 * ATNativeAdView and an ATNative loader, whose listeners turn load results into AdLoadCallback
 * calls and per-source status events into AdSpaceCallbackWrapper calls. Callers set the load
 * callback, and optionally the listener and size, then call load to request an ad. On success the
 * loaded NativeAd is wrapped with the shared view into a one-item list. On failure an AdError2
 * goes to the same callback. getAdInfo reads the loader's current ready ad and copies its fields
 * into an AdModels2.
 */
package ad.network;

import android.content.Context;
import android.util.Size;

import ad.api.AdSpace;
import ad.api.AdLoadCallback;
import ad.api.AdView2;
import ad.base.AdBase;
import adcore.AdBaseListener;
import ad.video.AdSpaceCallbackWrapper;

import app.adsdk.AdModels2;
import app.adsdk.AdError2;
import app.device.info.Logger2;
import app.token.DeviceInfoUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.hz.ad.sdk.type.HZAdType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopOnFeedAd extends AdBase implements AdSpace {

    public String logPrefix = "topon[feed] ===>";
    public Context context;
    /**
     * Must be set through setLoadCallback before load, because both load outcomes call it without
     * a null check.
     */
    public AdLoadCallback feedCallback;
    public ATNative nativeAdLoader;
    /**
     * One view shared by every load. A load only uses it while it has no parent.
     */
    public final ATNativeAdView adView;
    /**
     * Stays null unless setListener receives an AdSpaceCallbackWrapper, so status events are
     * dropped until then.
     */
    public AdSpaceCallbackWrapper statusListener;
    /**
     * Passed into each TopOnNativeFeedAd built from a successful load.
     */
    public int sourceIndex;
    /**
     * Starts at 360 by 120 and is replaced by each setSize call.
     */
    public Size adSize;

    public TopOnFeedAd(Context context, String placementId, String sourceId) {
        super(placementId, HZAdType.FEED.indexOf(), sourceId);
        this.context = context;
        Map<String, Object> localMap = new HashMap<>();
        // Default size sent to the loader as local extras, matching adSize until setSize replaces
        // both.
        localMap.put("key_width", 360);
        localMap.put("key_height", 120);
        adSize = new Size(360, 120);
        adView = new ATNativeAdView(context);
        nativeAdLoader = new ATNative(context, placementId, new ATNativeNetworkListener() {

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Logger2.logDebug("TopOnFeedAd", "[onNativeAdLoadFail] " + adError.getPlatformMSG());
                // Load failures also go through onAdLoaded, as an AdError2 carrying the code and
                // description plus the underlying network's code and message.
                feedCallback.onAdLoaded(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
            }

            @Override
            public void onNativeAdLoaded() {
                Logger2.logDebug("TopOnFeedAd", "[onNativeAdLoaded] ");
                // Takes the ad the loader just filled. A null here is reported as an error, not as
                // an empty list.
                NativeAd nativeAd = nativeAdLoader.getNativeAd();
                if (nativeAd != null) {
                    if (adView != null) {
                        // A view still attached to a parent is not detached for reuse; the load is
                        // reported as an error instead.
                        if (adView.getParent() == null) {
                            // Clears views left from an earlier ad before the new ad is bound to
                            // this view.
                            adView.removeAllViews();
                            List<AdView2> containerList = new ArrayList<AdView2>();
                            TopOnNativeFeedAd feedAd = new TopOnNativeFeedAd(nativeAd, adView, TopOnFeedAd.this.adInfo, sourceIndex);
                            containerList.add(feedAd);
                            // A successful load always delivers exactly one ad.
                            feedCallback.onAdsLoaded(containerList);
                        } else {
                            feedCallback.onAdLoaded(new AdError2("", "anyThinkNativeAdView getParent is not empty", "", ""));
                        }
                    } else {
                        feedCallback.onAdLoaded(new AdError2("", "anyThinkNativeAdView  is null ", "", ""));
                    }
                } else {
                    feedCallback.onAdLoaded(new AdError2("", "nativeAd is null", "", ""));
                }
            }
        });
        nativeAdLoader.setLocalExtra(localMap);
        nativeAdLoader.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            // Each source status event is forwarded only when a status listener is set. The event
            // is passed on as a copy of TopOnFeedAd.this.adInfo merged with the ad info.
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo adInfo) {
                //Callback of attempt to bid
                if (statusListener != null) {
                    statusListener.onAdClosed(AdInfoConverter.copyWithAdInfo(TopOnFeedAd.this.adInfo, adInfo));
                }
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo adInfo) {
                //Callback of ads filled bidding
                if (statusListener != null) {
                    statusListener.onAdClick(AdInfoConverter.copyWithAdInfo(TopOnFeedAd.this.adInfo, adInfo));
                }

            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo adInfo, AdError adError) {
                //Callback of ads failed bidding loading.
                if (statusListener != null) {
                    // A failed bid is tagged with error type 1, so it can be told apart from the
                    // load failures below.
                    AdError2 hzAdError = new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
                    // error type for a failed bid
                    hzAdError.setErrorType(1);
                    statusListener.onAdLoadError(AdInfoConverter.copyWithAdInfo(TopOnFeedAd.this.adInfo, adInfo), hzAdError);
                }
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError) {
                //Callback of ads failed loading.
                if (statusListener != null) {
                    // Built the same way as the bid error; only the type differs. Code "4001"
                    // gives type 2, and any other code, such as "2001", gives type 3.
                    AdError2 hzAdError = new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
                    // error code 4001 gets its own error type
                    if ("4001".equals(adError.getCode())) {
                        hzAdError.setErrorType(2);
                    } else {
                        hzAdError.setErrorType(3);
                    }
                    statusListener.onAdError(AdInfoConverter.copyWithAdInfo(TopOnFeedAd.this.adInfo, adInfo), hzAdError);
                }
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo adInfo) {
                //Callback of ads filled loading.
                if (statusListener != null) {
                    statusListener.onAdReward(AdInfoConverter.copyWithAdInfo(TopOnFeedAd.this.adInfo, adInfo));
                }

            }

            @Override
            public void onAdSourceAttempt(ATAdInfo adInfo) {
                //Callback of attempt to load ads
                if (statusListener != null) {
                    statusListener.onAdShow(AdInfoConverter.copyWithAdInfo(TopOnFeedAd.this.adInfo, adInfo));
                }
            }
        });


    }

    @Override
    public void setSize(int width, int height) {
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", width);
        localMap.put("key_height", height);
        localMap.put("dm_request_id", "");
        localMap.put("dm_is_can_get_android_id", true);
        localMap.put("dm_set_android_id", "");
        localMap.put("dm_is_can_get_oaid", false);
        localMap.put("dm_set_oaid", DeviceInfoUtils.HzParameter.getDeviceIdSafe());
        nativeAdLoader.setLocalExtra(localMap);
        adSize = new Size(width, height);
        nativeAdLoader.setLocalExtra(localMap);
    }


    @Override
    public void setRefreshInterval(int i) {

    }

    @Override
    public void setLoadCallback(AdLoadCallback adLoadCallback) {
        this.feedCallback = adLoadCallback;
    }

    @Override
    public void load() {
        // Sends the request; the result arrives later through the ATNativeNetworkListener set in
        // the constructor.
        nativeAdLoader.makeAdRequest();
    }

    @Override
    public void setListener(AdBaseListener listener) {
        // Listeners of any other type are ignored and leave the current statusListener in place.
        if (listener instanceof AdSpaceCallbackWrapper) {
            this.statusListener = (AdSpaceCallbackWrapper) listener;
        }

    }

    @Override
    public void setTimeout(int timeout) {
        this.sourceIndex = timeout;

    }


    @Override
    public AdModels2 getAdInfo() {

        if (nativeAdLoader != null) {
            ATAdStatusInfo statusInfo = nativeAdLoader.checkAdStatus();

            if (statusInfo != null && statusInfo.isReady()) {
                ATAdInfo adInfo = statusInfo.getATTopAdInfo();

                if (adInfo != null) {
                    AdModels2 adData = new AdModels2(placementId, adType);
                    adData.setEcpm(String.valueOf(adInfo.getEcpm()));
                    adData.setNetworkPlacementId(adInfo.getNetworkPlacementId());
                    // The network firm id is turned into a network type by NetworkTypeMapper.
                    adData.setNetworkType(NetworkTypeMapper.toNetworkType(adInfo.getNetworkFirmId()));
                    adData.setShowId(adInfo.getShowId());
                    adData.setAdSourceId(adInfo.getAdsourceId());
                    adData.setAdSourceIndex(adInfo.getAdsourceIndex());
                    adData.setSegmentName(adInfo.getCustomRule());

                    if (adInfo.getExtInfoMap() != null) {
                        // A value of an unexpected type makes its cast throw. The exception is
                        // only printed, and fields not yet set keep their defaults; for example, a
                        // non-String request_id leaves the expiry unset.
                        try {
                            if (adInfo.getExtInfoMap().get("request_id") != null) {
                                adData.setRequestId((String) adInfo.getExtInfoMap().get("request_id"));
                            } else {
                                adData.setRequestId(null);
                            }

                            if (adInfo.getExtInfoMap().get("expireTimestamp") != null) {
                                adData.setExpireTimestamp((Long) adInfo.getExtInfoMap().get("expireTimestamp"));
                            } else {
                                // A missing expiry is stored as 0, the same as when there is no
                                // ext map at all.
                                adData.setExpireTimestamp(0L);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        adData.setRequestId(null);
                        adData.setExpireTimestamp(0L);
                    }

                    // The segment id is stored as text; for example, segment 12 becomes "12".
                    adData.setSegmentId("" + adInfo.getSegmentId());
                    adData.setAbTestId(adInfo.getABTestId());

                    return adData;
                }

            }
        }
        return null;
    }


}
