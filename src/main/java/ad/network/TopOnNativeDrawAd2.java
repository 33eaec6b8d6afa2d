/*
 * Adapts an anythink NativeAd and its ATNativeAdView to the FeedAdItem interface for a draw or
 * patch slot. The constructor registers dislike and event listeners that copy impression details
 * into the shared AdModels2 and forward close, show and click events to a PatchAdHandler. That
 * handler exists only after setAdCallback, so events arriving earlier are only logged. render
 * either lets the ad draw itself (express) or inflates patch_ad_item and binds material into it,
 * then shows the view and calls prepare; getAdInfo refreshes material fields on each call.
 */
package ad.network;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.adsdk.AdModels2;
import app.device.info.Logger2;

import feedad.AdContext;
import feedad.FeedAdItem;

import ad.video.AdSpaceCallbackWrapper;
import ad.video.PatchAdHandler;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.IATThirdPartyMaterial;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.hz.ad.sdk.R;

public class TopOnNativeDrawAd2 implements FeedAdItem {

    public NativeAd nativeAd;
    public ATNativeAdView adView;
    /**
     * Null until setAdCallback runs; every listener checks it before forwarding.
     */
    public PatchAdHandler callback;
    public AdModels2 adInfo;
    /**
     * Show id of the last clicked impression, used by onAdClicked to tell a first click from a
     * repeat.
     */
    public String showId;
    public String logTag = "TopOnNativePatchAd[draw ad] ===>";

    public TopOnNativeDrawAd2(final NativeAd mATNativeAd, ATNativeAdView nativeAdView, final AdModels2 mAdInfo) {
        this.nativeAd = mATNativeAd;
        this.adView = nativeAdView;
        adInfo = mAdInfo;
        // The listeners capture the constructor parameters, so they keep writing to this AdModels2
        // even if the public adInfo field is later reassigned.
        mATNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                if (null != callback) {
                    callback.onAdClose();
                }
                Logger2.logDebug(logTag, "[onAdCloseButtonClick] ");
            }
        });

        nativeAd.setNativeEventListener(new ATNativeEventExListener() {

            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                Logger2.logDebug(logTag, "[onAdImpressed] ");
                // Fills the model before onAdShow so the handler receives current data; ecpm is
                // stored as text, so 12.5 becomes "12.5".
                mAdInfo.setEcpm(String.valueOf(entity.getEcpm()));
                mAdInfo.setEncEcpmInfo(entity.getEncEcpmInfo());
                mAdInfo.setSecretId(entity.getSecretId());
                mAdInfo.setNetworkPlacementId(entity.getNetworkPlacementId());
                // Firm ids that NetworkTypeMapper does not list become UNKNOWN.
                mAdInfo.setNetworkType(NetworkTypeMapper.toNetworkType(entity.getNetworkFirmId()));
                mAdInfo.setShowId(entity.getShowId());
                mAdInfo.setAdSourceId(entity.getAdsourceId());
                mAdInfo.setAdSourceIndex(entity.getAdsourceIndex());
                mAdInfo.setSegmentName(entity.getCustomRule());
                // Self-render is recorded as the opposite of express.
                mAdInfo.setSelfRender(!mATNativeAd.isNativeExpress());
                // If the ext map or a key is missing, request id is reset to null and expiry to 0,
                // so values from an earlier impression do not linger. A failed cast, such as an
                // Integer stored under expireTimestamp, is caught and printed, and the expiry
                // keeps its previous value.
                if (entity.getExtInfoMap() != null) {
                    try {
                        if (entity.getExtInfoMap().get("request_id") != null) {
                            mAdInfo.setRequestId((String) entity.getExtInfoMap().get("request_id"));
                        } else {
                            mAdInfo.setRequestId(null);
                        }

                        if (entity.getExtInfoMap().get("expireTimestamp") != null) {
                            mAdInfo.setExpireTimestamp((Long) entity.getExtInfoMap().get("expireTimestamp"));
                        } else {
                            mAdInfo.setExpireTimestamp(0L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mAdInfo.setRequestId(null);
                    mAdInfo.setExpireTimestamp(0L);
                }
                // Appending "" turns the numeric segment id into a string, for example 3 becomes
                // "3".
                mAdInfo.setSegmentId(entity.getSegmentId() + "");
                mAdInfo.setAbTestId(entity.getABTestId());
                if (null != callback) {
                    callback.onAdShow(mAdInfo);
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                Logger2.logDebug(logTag, "[onAdClick] ");
                // Clicks are reported through onWindowFocusChanged: true for a repeat on the
                // stored show id, false otherwise. An empty show id never replaces the stored one,
                // so every such click counts as a first click.
                if (!TextUtils.isEmpty(entity.getShowId())) {
                    // a click on an impression already seen is reported as a repeat
                    if (entity.getShowId().equals(showId)) {
                        if (null != callback) {
                            callback.onWindowFocusChanged(true);
                        }
                    } else {
                        if (null != callback) {
                            callback.onWindowFocusChanged(false);
                        }
                        // Storing the id here is what lets a later click on the same impression
                        // take the true branch; a click on a different impression replaces it.
                        showId = entity.getShowId();
                    }
                } else {
                    if (null != callback) {
                        callback.onWindowFocusChanged(false);
                    }
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
                Logger2.logDebug(logTag, "[onAdVideoStart] ");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
                Logger2.logDebug(logTag, "[onAdVideoEnd] ");

            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int i) {
                Logger2.logDebug(logTag, "[onAdVideoProgress] ");

            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo entity, boolean isSuccess) {
                Logger2.logDebug(logTag, "[onDeeplinkCallback] ");
            }
        });
    }

    public NativeAd getNativeAd() {
        return this.nativeAd;
    }

    @Override
    public void setPlacementId(String placeId) {
        if (adInfo != null) {
            adInfo.setPlaceId(placeId);
        }
    }

    @Override
    public void setAdEventListener(AdSpaceCallbackWrapper callback) {

    }

    @Override
    public void setAdCallback(AdContext adContext) {
        // Each call replaces the previous handler, so only the latest AdContext receives events.
        callback = new PatchAdHandler(adContext);
        callback.bind(adInfo);

    }

    @Override
    public void destroy() {
        // Both calls need the ad object, so with a null ad the view is left as it is.
        if (nativeAd != null) {
            nativeAd.destory();
            nativeAd.clear(adView);
        }
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public AdModels2 getAdInfo() {
        // Title, description, icon and action text are refreshed from the current material on each
        // call; with a null ad the model is returned as last filled.
        if (nativeAd != null) {
            IATThirdPartyMaterial atNativeMaterial = nativeAd.getAdMaterial();
            if (atNativeMaterial != null) {
                adInfo.setTitle(atNativeMaterial.getTitle());
                adInfo.setDesc(atNativeMaterial.getDescriptionText());
                adInfo.setIconUrl(atNativeMaterial.getIconImageUrl());
                adInfo.setActionText(atNativeMaterial.getCallToActionText());
            }
            adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(nativeAd.getAdInfo().getNetworkFirmId()));
        }
        return adInfo;
    }

    @Override
    public void render(final Activity activity) {
        if (nativeAd != null) {
            // Declared outside the try because prepare uses it afterwards; if anything in the try
            // throws, prepare still runs with whatever was assigned, and the view is still made
            // visible.
            ATNativePrepareExInfo atNativePrepareExInfo = null;
            try {
                atNativePrepareExInfo = new ATNativePrepareExInfo();
                // Express ads draw their own content, so no layout is passed; other ads need the
                // patch_ad_item layout filled by NativeAdViewBinder, which receives the same
                // prepare info that is later passed to prepare.
                if (nativeAd.isNativeExpress()) {
                    nativeAd.renderAdContainer(adView, null);

                } else {
                    if (adInfo != null) {
                        adInfo.setSelfRender(true);
                        IATThirdPartyMaterial atNativeMaterial = nativeAd.getAdMaterial();
                        if (atNativeMaterial != null) {
                            adInfo.setInteractionType(atNativeMaterial.getNativeAdInteractionType());//互动类型
                            adInfo.setActionText(atNativeMaterial.getCallToActionText());
                            adInfo.setTitle(atNativeMaterial.getTitle());
                            adInfo.setDesc(atNativeMaterial.getDescriptionText());
                            adInfo.setIconUrl(atNativeMaterial.getIconImageUrl());
                            // Only the toString text of the app info is stored.
                            if (atNativeMaterial.getAdAppInfo() != null) {
                                adInfo.setAppSixInfo(atNativeMaterial.getAdAppInfo().toString());
                            }
                        }
                    }

                    View selfRenderView = LayoutInflater.from(adView.getContext()).inflate(R.layout.patch_ad_item, null);
                    NativeAdViewBinder.bindView(adView.getContext(), nativeAd.getAdMaterial(), selfRenderView, atNativePrepareExInfo);
                    nativeAd.renderAdContainer(adView, selfRenderView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // prepare runs after the container is rendered and the view made visible.
            adView.setVisibility(View.VISIBLE);
            nativeAd.prepare(adView, atNativePrepareExInfo);
            if (null != callback) {
                // The handler is told 0 and 0 rather than measured dimensions.
                callback.onSizeChanged(0.0F, 0.0F);
            }
        }
    }
}
