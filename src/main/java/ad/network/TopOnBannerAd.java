/*
 * Wraps the ad library's banner view as a BannerAdProxy. The constructor builds and sizes the view
 * and registers two listeners, and load() asks the view to fetch an ad. Banner lifecycle events
 * update the inherited isLoading and loaded flags. Once setSdkBannerAd has attached a controller,
 * they also fill the shared adInfo and forward to it. Per-source status events go to the wrapper
 * given to setSdkLoadListener, as merged copies of adInfo. getAdReportInfo reads the view's ready
 * top ad into a separate model, and destroy releases the view and the controller.
 */
package ad.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import ad.base.AdBase;
import ad.display.AdDisplayRouter;
import ad.video.AdSpaceCallbackWrapper;
import ad.video.BannerAdController;
import app.adsdk.AdError2;
import app.adsdk.AdModels2;
import app.bridge.BannerAdProxy;
import app.device.info.Logger2;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.hz.ad.sdk.type.HZAdType;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields are public and are changed from inside the listener callbacks. The adInfo, isLoading,
 * loaded, placementId and adType fields used below are inherited from AdBase.
 */
public class TopOnBannerAd extends AdBase implements BannerAdProxy {
    /**
     * Created in the constructor and set to null by destroy. Every later use except load checks it
     * for null first.
     */
    public ATBannerView bannerView;
    public String logPrefix = "topon[banenr] ===>";
    /**
     * Last show id seen by a click; null until the first click that carries a non-empty show id.
     */
    public String showId;
    /**
     * Null until setSdkLoadListener runs, and every per-source event is dropped while it stays
     * null.
     */
    public AdSpaceCallbackWrapper reportData;
    /**
     * Null until setSdkBannerAd runs and again after destroy. Lifecycle events skip all forwarding
     * and adInfo updates while it is null.
     */
    public BannerAdController bannerCallback;

    public TopOnBannerAd(Activity activity, String placementId, String adUnitId) {
        // The banner type index from HZAdType is handed to AdBase, which also receives the
        // placement and unit ids.
        super(activity, placementId, HZAdType.BANNER.indexOf(), adUnitId);
        //生成广告View
        bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(placementId);

        // The width is the full screen width in pixels, and the height keeps a 6.4:1 ratio. For
        // example, 1080 px wide gives (int)(1080 / 6.4) = 168 px, since the cast drops the .75.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = (int) (width / 6.4f);

        // The same size is passed to the library as local extras under key_width and key_height,
        // so the requested ad matches the layout params set next.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", width);
        localExtra.put("key_height", height);
        bannerView.setLocalExtra(localExtra);

        //设置宽高
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(
            width, height));

        // Of these callbacks, only onBannerLoaded sets loaded to true. A show, a load failure or a
        // refresh failure clears both flags, while a refresh leaves them untouched.
        bannerView.setBannerAdListener(new ATBannerExListener() {
            /**
             * 当广告图像或视频被点击时调用
             *
             * @param entity 广告信息
             */
            @Override
            public void onBannerClicked(ATAdInfo entity) {
                // Only a click whose show id equals the stored showId is forwarded as a click. A
                // different non-empty id reports onBidResult(false) and stores that id, and an
                // empty id only reports onBidResult(false). For example, with showId null, a click
                // with id "a" reports false and stores "a"; a second click with "a" then reaches
                // onBannerClicked.
                Logger2.logDebug(logPrefix, "[onBannerClicked]" + " networkType:" + entity.getAdNetworkType());
                Logger2.logDebug(logPrefix, "[onBannerClicked]"+ " getShowId:" + showId);
                if (!TextUtils.isEmpty(entity.getShowId())) {
                    if (entity.getShowId().equals(showId)) {
                        if (bannerCallback != null) {
                            bannerCallback.onBannerClicked();
                        }
                    } else {
                        if (bannerCallback != null) {
                            bannerCallback.onBidResult(false);
                        }
                        showId = entity.getShowId();
                    }
                } else if (bannerCallback != null) {
                    bannerCallback.onBidResult(false);
                }
            }

            /**
             * 当广告展示出来时调用
             *
             * @param entity 广告信息
             */
            @Override
            public void onBannerShow(ATAdInfo entity) {
                Logger2.logDebug(logPrefix, "[onBannerShow]" + " networkType:" + entity.getAdNetworkType());

                // Runs before the controller check, so the view is routed for display even when no
                // controller is attached.
                AdDisplayRouter.handleBanner(bannerView, entity );
                // A show ends the load cycle: both flags are cleared, so a banner already on
                // screen no longer counts as loaded.
                isLoading = false;
                loaded = false;

                // TopOnBannerAd.this.adInfo is only updated while a controller is attached. Without one it keeps
                // older values, which the source status callbacks below still copy.
                if (bannerCallback != null) {
                    // The eCPM is stored as text through String.valueOf, so a value of 1.5 becomes
                    // "1.5".
                    TopOnBannerAd.this.adInfo.setEcpm(String.valueOf(entity.getEcpm()));
                    TopOnBannerAd.this.adInfo.setNetworkPlacementId(entity.getNetworkPlacementId());
                    // The network firm id is translated by NetworkTypeMapper before it is stored.
                    TopOnBannerAd.this.adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(entity.getNetworkFirmId()));
                    TopOnBannerAd.this.adInfo.setShowId(entity.getShowId());
                    TopOnBannerAd.this.adInfo.setAdSourceId(entity.getAdsourceId());
                    TopOnBannerAd.this.adInfo.setAdSourceIndex(entity.getAdsourceIndex());
                    TopOnBannerAd.this.adInfo.setSegmentName(entity.getCustomRule());
                    // A key missing from the map, or a null map, resets request id or expiry in
                    // TopOnBannerAd.this.adInfo to null or 0. A value of the
                    // wrong type throws ClassCastException, which is caught, and the fields after
                    // this block are still set.
                    if (entity.getExtInfoMap() != null) {
                        try {
                            if (entity.getExtInfoMap().get("request_id") != null) {
                                TopOnBannerAd.this.adInfo.setRequestId((String) entity.getExtInfoMap().get("request_id"));
                            } else {
                                TopOnBannerAd.this.adInfo.setRequestId(null);
                            }
                            if (entity.getExtInfoMap().get("expireTimestamp") != null) {
                                TopOnBannerAd.this.adInfo.setExpireTimestamp((Long) entity.getExtInfoMap().get("expireTimestamp"));
                            } else {
                                TopOnBannerAd.this.adInfo.setExpireTimestamp(0L);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        TopOnBannerAd.this.adInfo.setRequestId(null);
                        TopOnBannerAd.this.adInfo.setExpireTimestamp(0L);
                    }
                    // The segment id is turned into text, so 7 becomes "7".
                    TopOnBannerAd.this.adInfo.setSegmentId("" + entity.getSegmentId());
                    TopOnBannerAd.this.adInfo.setAbTestId(entity.getABTestId());
                    // The controller receives adInfo after the in-place updates above, not a copy.
                    bannerCallback.onBannerShown(TopOnBannerAd.this.adInfo);
                }

            }

            /**
             * 当广告请求成功时调用
             *
             */
            @Override
            public void onBannerLoaded() {
                Logger2.logDebug(logPrefix, "[onBannerLoaded]");
                // Only loaded is set here, and isLoading is left as it was. A later show or
                // failure clears loaded again.
                loaded = true;
                if (bannerCallback != null) {
                    bannerCallback.onBannerLoaded();
                }

            }

            /**
             * 广告请求失败时调用
             *
             * @param adError 错误信息
             */
            @Override
            public void onBannerFailed(AdError adError) {
                // A failed load clears both flags before the error is wrapped in AdError2 with the
                // library's codes and messages.
                Logger2.logDebug(logPrefix, "[onBannerFailed]" + " code:" + adError.getCode() + "   msg:" + adError.getDesc());
                isLoading = false;
                loaded = false;
                if (bannerCallback != null) {
                    bannerCallback.onBannerLoadError(new AdError2( adError.getCode(),
                            adError.getDesc(),adError.getPlatformCode(),adError.getPlatformMSG()));
                }
            }

            /**
             * 当广告点击关闭时调用
             *
             * @param entity 广告信息
             */
            @Override
            public void onBannerClose(ATAdInfo entity) {
                Logger2.logDebug(logPrefix, "[onBannerClose]" + " networkType:" + entity.getAdNetworkType());
                if (bannerCallback != null) {
                    // A close is forwarded to the controller as onBannerExposed. Neither flag nor
                    // adInfo changes.
                    bannerCallback.onBannerExposed();
                }
            }

            /**
             * 自动刷新广告时调用
             *
             * @param entity 广告信息
             */
            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                Logger2.logDebug(logPrefix, "[onBannerAutoRefreshed]" + " networkType:" + entity.getAdNetworkType());

                // Unlike onBannerShow, a refresh leaves isLoading and loaded untouched. It also
                // copies the encrypted eCPM info and the secret id.
                AdDisplayRouter.handleBanner(bannerView, entity);

                if (bannerCallback != null) {
                    TopOnBannerAd.this.adInfo.setEcpm(String.valueOf(entity.getEcpm()));
                    // These two fields are written only on refresh, so after a plain show they
                    // keep the values from the last refresh, if any.
                    TopOnBannerAd.this.adInfo.setEncEcpmInfo(entity.getEncEcpmInfo());
                    TopOnBannerAd.this.adInfo.setSecretId(entity.getSecretId());
                    TopOnBannerAd.this.adInfo.setNetworkPlacementId(entity.getNetworkPlacementId());
                    TopOnBannerAd.this.adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(entity.getNetworkFirmId()));
                    TopOnBannerAd.this.adInfo.setShowId(entity.getShowId());
                    TopOnBannerAd.this.adInfo.setAdSourceId(entity.getAdsourceId());
                    TopOnBannerAd.this.adInfo.setAdSourceIndex(entity.getAdsourceIndex());
                    TopOnBannerAd.this.adInfo.setSegmentName(entity.getCustomRule());
                    // As in onBannerShow, a key missing here resets its field to null or 0.
                    if (entity.getExtInfoMap() != null) {
                        try {
                            if (entity.getExtInfoMap().get("request_id") != null) {
                                TopOnBannerAd.this.adInfo.setRequestId((String) entity.getExtInfoMap().get("request_id"));
                            } else {
                                TopOnBannerAd.this.adInfo.setRequestId(null);
                            }
                            if (entity.getExtInfoMap().get("expireTimestamp") != null) {
                                TopOnBannerAd.this.adInfo.setExpireTimestamp((Long) entity.getExtInfoMap().get("expireTimestamp"));
                            } else {
                                TopOnBannerAd.this.adInfo.setExpireTimestamp(0L);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        TopOnBannerAd.this.adInfo.setRequestId(null);
                        TopOnBannerAd.this.adInfo.setExpireTimestamp(0L);
                    }
                    TopOnBannerAd.this.adInfo.setSegmentId("" + entity.getSegmentId());
                    TopOnBannerAd.this.adInfo.setAbTestId(entity.getABTestId());
                    bannerCallback.onBannerShown(TopOnBannerAd.this.adInfo);
                }

            }

            /**
             * 自动刷新广告请求失败时调用
             *
             * @param adError 错误信息
             */
            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                // Handled exactly as onBannerFailed: both flags are cleared and the error is
                // forwarded as a load error.
                Logger2.logDebug(logPrefix, "[onBannerAutoRefreshFail]" + " code:" + adError.getCode() + "   msg:" + adError.getDesc());
                isLoading = false;
                loaded = false;
                if (bannerCallback != null) {
                    bannerCallback.onBannerLoadError(new AdError2( adError.getCode(),
                            adError.getDesc(),adError.getPlatformCode(),adError.getPlatformMSG()));
                }
            }

            /**
             * 需要下载确认
             *
             * @param context     上下文
             * @param entity      广告信息
             * @param networkInfo 下载信息
             */
            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkInfo) {
                // Only logged. The context and the confirm info are not used.
                Logger2.logDebug(logPrefix, "[onDownloadConfirm]" + " networkType:" + entity.getAdNetworkType());
            }

            @Override
            public void onDeeplinkCallback(boolean isRefresh, ATAdInfo entity, boolean isDeeplinkSuccess) {
                // Only logged. The refresh and success flags appear in the log line alone.
                Logger2.logDebug(logPrefix, "[onDeeplinkCallback]" + " isRefresh:" + isRefresh + "  isSuccess:" + isDeeplinkSuccess + " networkType:" + entity.getAdNetworkType());
            }
        });

        // Each per-source event merges that source's info into a copy of TopOnBannerAd.this.adInfo and forwards
        // it to reportData: bidding attempt to onAdClosed, bidding fill to onAdClick, plain
        // attempt to onAdShow, plain fill to onAdReward. Nothing is sent until setSdkLoadListener
        // has run.
        bannerView.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo adInfo) {
                //发起竞价请求后回调
                if (reportData != null) {
                    // Each copy is built from adInfo as it stands at that moment, so it may still
                    // hold values from an earlier show.
                    reportData.onAdClosed(AdInfoConverter.copyWithAdInfo(TopOnBannerAd.this.adInfo, adInfo));
                }
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo adInfo) {
                //竞价成功后回调
                if (reportData != null) {
                    reportData.onAdClick(AdInfoConverter.copyWithAdInfo(TopOnBannerAd.this.adInfo, adInfo));
                }
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo adInfo, AdError adError) {
                //竞价失败后回调
                if (reportData != null) {
                    // A bidding failure is always tagged as error type 1 before it is forwarded.
                    AdError2 ie = new AdError2( adError.getCode(),
                            adError.getDesc(),adError.getPlatformCode(),adError.getPlatformMSG());
                    ie.setErrorType(1);
                    reportData.onAdLoadError(AdInfoConverter.copyWithAdInfo(TopOnBannerAd.this.adInfo, adInfo), ie);
                }
            }

            @Override
            public void onAdSourceAttempt(ATAdInfo adInfo) {
                //非竞价发起请求后回调
                if (reportData != null) {
                    reportData.onAdShow(AdInfoConverter.copyWithAdInfo(TopOnBannerAd.this.adInfo, adInfo));
                }
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo adInfo) {
                //非竞价请求成功后回调
                if (reportData != null) {
                    reportData.onAdReward(AdInfoConverter.copyWithAdInfo(TopOnBannerAd.this.adInfo, adInfo));
                }
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError) {
                //非竞价请求失败后回调
                if (reportData != null) {
                    AdError2 ie = new AdError2( adError.getCode(),
                            adError.getDesc(),adError.getPlatformCode(),adError.getPlatformMSG());
                    //按错误码区分错误类型
                    {
                        // Code "4001" is tagged type 2 and every other code type 3. Calling equals
                        // on the literal keeps a null code from throwing, and a null code falls
                        // into type 3.
                        if ("4001".equals(adError.getCode())) {
                            ie.setErrorType(2);
                        }else{
                            ie.setErrorType(3);
                        }
                    }
                    reportData.onAdError(AdInfoConverter.copyWithAdInfo(TopOnBannerAd.this.adInfo, adInfo), ie);
                }
            }
        });
    }

    @Override
    public void setSdkBannerAd(BannerAdController bannerCallback) {
        // bannerCallback must be non-null, since setAdInfo is called on it right away. The
        // controller is handed the current adInfo, which later show and refresh events update.
        this.bannerCallback = bannerCallback;
        bannerCallback.setAdInfo(TopOnBannerAd.this.adInfo);
    }

    @Override
    public void setSdkLoadListener(AdSpaceCallbackWrapper reportData) {
        // Replacing the wrapper sends later per-source events to the new one, and passing null
        // stops them.
        this.reportData = reportData;
    }

    @Override
    public void destroy() {
        // AdBase cleans up first, then the library view is destroyed and its reference dropped.
        // isLoading is cleared, but loaded and reportData keep their values.
        super.destroy();
        if (bannerView != null) {
            bannerView.destroy();
        }
        isLoading = false;
        bannerView = null;
        bannerCallback = null;
    }

    @Override
    public View getBannerView() {
        // Returns null after destroy.
        return bannerView;
    }

    @Override
    public void load() {
        // Must not be called after destroy, because bannerView is dereferenced without a null
        // check.
        bannerView.loadAd();
    }

    @Override
    public AdModels2 getAdReportInfo() {
        // Builds a fresh AdModels2 from the ready top ad without touching TopOnBannerAd.this.adInfo. Returns null
        // after destroy, when the status is missing or not ready, or when there is no top ad.
        if (bannerView != null) {
            // The status comes straight from the view, so the result reflects the ad ready now
            // rather than the last shown one.
            ATAdStatusInfo atAdStatusInfo = bannerView.checkAdStatus();
            if (atAdStatusInfo != null && atAdStatusInfo.isReady()) {
                ATAdInfo atAdInfo = atAdStatusInfo.getATTopAdInfo();
                if (atAdInfo != null) {
                    // The new model gets the inherited placementId and adType. Every other field
                    // comes from the top ad.
                    AdModels2 adReportInfo = new AdModels2(placementId, adType);
                    adReportInfo.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    adReportInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    adReportInfo.setNetworkType(NetworkTypeMapper.toNetworkType(atAdInfo.getNetworkFirmId()));
                    adReportInfo.setShowId(atAdInfo.getShowId());
                    adReportInfo.setAdSourceId(atAdInfo.getAdsourceId());
                    adReportInfo.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                    adReportInfo.setSegmentName(atAdInfo.getCustomRule());
                    // The same rules as in onBannerShow apply: a missing key or map resets its
                    // field to null or 0. A wrongly typed value is caught, and the segment and A/B
                    // fields below are still set.
                    if (atAdInfo.getExtInfoMap() != null) {
                        try {
                            if (atAdInfo.getExtInfoMap().get("request_id") != null) {
                                adReportInfo.setRequestId((String) atAdInfo.getExtInfoMap().get("request_id"));
                            } else {
                                adReportInfo.setRequestId(null);
                            }
                            if (atAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                                adReportInfo.setExpireTimestamp((Long) atAdInfo.getExtInfoMap().get("expireTimestamp"));
                            } else {
                                adReportInfo.setExpireTimestamp(0L);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        adReportInfo.setRequestId(null);
                        adReportInfo.setExpireTimestamp(0L);
                    }
                    adReportInfo.setSegmentId("" + atAdInfo.getSegmentId());
                    adReportInfo.setAbTestId(atAdInfo.getABTestId());
                    return adReportInfo;
                }
            }
        }
        // Reached when the view is gone, its status is missing or not ready, or there is no top
        // ad.
        return null;
    }
}
