/*
 * Wraps an ATNative loader to fetch draw-type native ads for one placement and hand them to the
 * app's AdListenerCallback. The constructor builds screen-sized request extras, one reusable
 * ATNativeAdView and two listeners. The network listener reports success as a one-item list
 * holding a TopOnNativeDrawAd, or failure as an AdError2. The source-status listener forwards
 * per-source bidding and load events to an optional AdSpaceCallbackWrapper. setListener must come
 * before load, and updateSize swaps the extras for later requests. getAdReportInfo reads the
 * top-ranked ready ad into an AdModels2, or returns null.
 */
package ad.network;

import android.content.Context;

import draw.DrawAd;
import adtypes.AdDataItem;
import adtypes.AdListenerCallback;
import ad.base.AdBase;
import adcore.AdBaseListener;
import app.adsdk.AdError2;
import app.adsdk.AdModels2;
import app.device.info.Logger2;
import app.device.info.PermissionHelper;
import app.token.HzParameter;

import ad.video.AdSpaceCallbackWrapper;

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

public class TopOnDrawAdapter extends AdBase implements DrawAd {
    public String logPrefix = "topon[draw] ===>";
    /**
     * Created once in the constructor and given to every TopOnNativeDrawAd built from a load, so
     * all delivered ads share this one view.
     */
    public final ATNativeAdView adView;
    public ATNative nativeLoader;
    public AdListenerCallback listener;
    /**
     * Stays null unless setAdSource receives an AdSpaceCallbackWrapper; every status callback
     * checks it before use.
     */
    public AdSpaceCallbackWrapper sourceCallback;


    public TopOnDrawAdapter(Context context, String id, String sceneId) {
        super(id, HZAdType.DRAW.indexOf(), sceneId);
        // Initial request extras sized to the full screen as PermissionHelper reports it;
        // updateSize later replaces this map entirely.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", PermissionHelper.getScreenWidth(context));
        localExtra.put("key_height", PermissionHelper.getScreenHeight(context));
        localExtra.put("tt_image_height", 0);
        localExtra.put("gdtad_height", -2);
        adView = new ATNativeAdView(context);

        // The anonymous listener reads the listener field only when a callback fires, and neither
        // path checks it for null, so setListener has to run before load.
        nativeLoader = new ATNative(context, id, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Logger2.logDebug("TopOnDrawAd", "[onNativeAdLoaded] ");
                // The loader can report a load and still return no ad; that case is sent to
                // onError rather than delivered as an empty list.
                NativeAd nativeAd = nativeLoader.getNativeAd();
                //nativeAd为空，说明广告已经失败了
                if (null == nativeAd) {
                    listener.onError(new AdError2("", "nativeAd is null", "", ""));
                } else {
                    if (adView == null) {
                        listener.onError(new AdError2("", "anyThinkNativeAdView  is null ", "", ""));
                        return;
                    }
                    // A view still attached to a parent is refused, so an ad already on screen is
                    // not torn down; the load then ends as an error.
                    if (adView.getParent() != null) {
                        listener.onError(new AdError2("", "anyThinkNativeAdView getParent is not empty", "", ""));
                        return;
                    }
                    // The one adView is reused for every load, so it is emptied to hold only the
                    // new ad.
                    adView.removeAllViews();
                    List<AdDataItem> dataItemList = new ArrayList<>();
                    // A successful load always delivers exactly one item, paired with the same
                    // adInfo that the status callbacks pass to AdInfoConverter.
                    dataItemList.add(new TopOnNativeDrawAd(nativeAd, adView, adInfo));
                    listener.onLoaded(dataItemList);
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Logger2.logDebug("TopOnDrawAd", "[onNativeAdLoadFail] " + adError.getPlatformMSG());
                // The SDK error's code, description, platform code and platform message are copied
                // field for field into AdError2.
                listener.onError(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
            }
        });
        nativeLoader.setLocalExtra(localExtra);
        // Each per-source event is merged with AdInfoConverter.copyWithAdInfo(adInfo, atAdInfo)
        // and routed to one fixed wrapper method, for example a bidding attempt goes to
        // onAdClosed. Receivers of the wrapper depend on this pairing, so changing it changes what
        // their callbacks mean.
        nativeLoader.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                if (sourceCallback != null) {
                    sourceCallback.onAdClosed(AdInfoConverter.copyWithAdInfo(adInfo, atAdInfo));
                }
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                if (sourceCallback != null) {
                    sourceCallback.onAdClick(AdInfoConverter.copyWithAdInfo(adInfo, atAdInfo));
                }
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
                if (sourceCallback != null) {
                    AdError2 errorAd = new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
                    // Bidding failures are tagged with error type 1; load failures below are
                    // tagged 2 or 3, which lets receivers tell the two apart.
                    errorAd.setErrorType(1);
                    sourceCallback.onAdLoadError(AdInfoConverter.copyWithAdInfo(adInfo, atAdInfo), errorAd);
                }
            }

            @Override
            public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                if (sourceCallback != null) {
                    sourceCallback.onAdShow(AdInfoConverter.copyWithAdInfo(adInfo, atAdInfo));
                }
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
                if (sourceCallback != null) {
                    sourceCallback.onAdReward(AdInfoConverter.copyWithAdInfo(adInfo, atAdInfo));
                }
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
                if (sourceCallback != null) {
                    AdError2 errorAd = new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
                    // A code of exactly "4001" gets type 2, and any other code gets type 3,
                    // including null, because calling equals on the literal cannot throw.
                    if ("4001".equals(adError.getCode())) {
                        errorAd.setErrorType(2);
                    } else {
                        errorAd.setErrorType(3);
                    }
                    sourceCallback.onAdError(AdInfoConverter.copyWithAdInfo(adInfo, atAdInfo), errorAd);
                }
            }
        });
    }


    @Override
    public void load() {
        // Starts an asynchronous request using whichever extras were set last; results arrive only
        // through the listeners built in the constructor.
        nativeLoader.makeAdRequest();
    }

    @Override
    public void setListener(AdListenerCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSizeChanged(int width) {

    }

    @Override
    public void updateSize(int width, int height) {
        // Builds a new extras map from the given size plus device-id fields, with dm_set_oaid
        // taken from HzParameter.getDeviceIdSafe(); it affects only requests made after this call.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", width);
        localExtra.put("key_height", height);
        localExtra.put("tt_image_height", 0);
        localExtra.put("gdtad_height", -2);
        localExtra.put("dm_request_id", "");
        localExtra.put("dm_is_can_get_android_id", true);
        localExtra.put("dm_set_android_id", "");
        localExtra.put("dm_is_can_get_oaid", false);
        localExtra.put("dm_set_oaid", HzParameter.getDeviceIdSafe());
        nativeLoader.setLocalExtra(localExtra);
        nativeLoader.setLocalExtra(localExtra);
    }

    @Override
    public void setAdSource(AdBaseListener source) {
        // Any other AdBaseListener type is ignored, which leaves a previously set wrapper in
        // place.
        if (source instanceof AdSpaceCallbackWrapper) {
            sourceCallback = (AdSpaceCallbackWrapper) source;
        }
    }

    @Override
    public AdModels2 getAdReportInfo() {
        if (nativeLoader != null) {
            // A report is built only when the status is ready and a top ad exists; every other
            // path falls through to the null return.
            ATAdStatusInfo checkAdStatus = nativeLoader.checkAdStatus();
            if (checkAdStatus != null && checkAdStatus.isReady()) {

                ATAdInfo atTopAdInfo = checkAdStatus.getATTopAdInfo();
                if (atTopAdInfo != null) {

                    // 设置信息
                    AdModels2 info = new AdModels2(placementId, adType);
                    // The ECPM number is stored as its String.valueOf text.
                    info.setEcpm(String.valueOf(atTopAdInfo.getEcpm()));
                    info.setNetworkPlacementId(atTopAdInfo.getNetworkPlacementId());

                    info.setNetworkType(NetworkTypeMapper.toNetworkType(atTopAdInfo.getNetworkFirmId()));
                    info.setShowId(atTopAdInfo.getShowId());
                    info.setAdSourceId(atTopAdInfo.getAdsourceId());
                    info.setAdSourceIndex(atTopAdInfo.getAdsourceIndex());
                    info.setSegmentName(atTopAdInfo.getCustomRule());

                    // A missing map or missing key leaves requestId null and expireTimestamp 0. A
                    // value of the wrong type throws ClassCastException, which is caught and
                    // printed, so any field set before the failing cast is kept.
                    if (atTopAdInfo.getExtInfoMap() != null) {
                        try {
                            if (atTopAdInfo.getExtInfoMap().get("request_id") != null){
                                info.setRequestId((String) atTopAdInfo.getExtInfoMap().get("request_id"));
                            }else {
                                info.setRequestId(null);
                            }
                            if (atTopAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                                info.setExpireTimestamp((Long) atTopAdInfo.getExtInfoMap().get("expireTimestamp"));
                            } else {
                                info.setExpireTimestamp(0L);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        info.setRequestId(null);
                        info.setExpireTimestamp(0L);

                    }
                    // Appending "" turns the segment id into text, so a segment id of 5 is stored
                    // as "5".
                    info.setSegmentId(atTopAdInfo.getSegmentId()+"");
                    info.setAbTestId(atTopAdInfo.getABTestId());

                    return info;
                }
            }
        }
        return null;//查询不到具体数据，认为是广告不可用
    }
}
