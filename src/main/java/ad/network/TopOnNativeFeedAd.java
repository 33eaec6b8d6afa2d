/*
 * Wraps a loaded AnyThink native ad as an AdView2 feed item. The constructor registers close and
 * event listeners on the NativeAd. Each impression copies revenue and source details from ATAdInfo
 * into the AdModels2 record, then passes it to the NativeExpressAdHandler that setEventListener
 * creates. render fills the ATNativeAdView: the SDK draws express ads itself, while self-rendered
 * ads get a local layout bound to their material, and prepare then runs. Until setEventListener is
 * called, listener is null, so callbacks are only logged.
 */
package ad.network;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.adsdk.AdModels2;
import app.device.info.Logger2;

import ad.api.AdEventListener;
import ad.api.AdView2;
import ad.display.AdDisplayRouter;
import ad.video.AdSpaceCallbackWrapper;
import ad.video.NativeExpressAdHandler;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.IATThirdPartyMaterial;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.hz.ad.sdk.R;
import com.hz.ad.sdk.type.NetworkType;

public class TopOnNativeFeedAd implements AdView2 {

    /**
     * Passed to NativeAdViewBinder.bindView when the self-rendered layout is built.
     */
    public int position;
    public String logTag="TopOnNativeAd[feed ad] ===>";
    public ATNativeAdView adView;
    public NativeAd nativeAd;
    /**
     * Starts null and is set only by setEventListener. Every callback checks it before forwarding
     * an event.
     */
    public NativeExpressAdHandler listener;
    public AdModels2 adInfo;
    /**
     * Show id recorded by onAdClicked. It starts null, so the first click with a non-empty id
     * reports false and stores that id; a second click with the same id then reports true.
     */
    public String showId;

    public TopOnNativeFeedAd(NativeAd nativeAd, ATNativeAdView adView, AdModels2 adInfo,int position) {
        this.nativeAd = nativeAd;
        this.adView = adView;
        this.adInfo = adInfo;
        this.position=position;
        // The close button is forwarded as onAdClose only when a listener is set; otherwise it is
        // just logged.
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                if (listener != null) {
                    listener.onAdClose();
                }
                Logger2.logDebug(logTag, "[onAdCloseButtonClick] ");
            }
        });
        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                Logger2.logDebug(logTag, "[onAdImpressed] ");

                // The impression goes to AdDisplayRouter first. Every ATAdInfo field is then
                // copied into adInfo, so the record sent to onAdInfoChanged at the end holds this
                // impression's values.
                AdDisplayRouter.handleNativeAd(nativeAd, atAdInfo);
                adInfo.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                adInfo.setEncEcpmInfo(atAdInfo.getEncEcpmInfo());
                adInfo.setSecretId(atAdInfo.getSecretId());
                adInfo.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                // Uses the same firm-id mapping as getAdInfo, so both paths store the same
                // NetworkType.
                NetworkType networkType = NetworkTypeMapper.toNetworkType(atAdInfo.getNetworkFirmId());
                adInfo.setNetworkType(networkType);
                adInfo.setShowId(atAdInfo.getShowId());
                adInfo.setAdSourceId(atAdInfo.getAdsourceId());
                adInfo.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                adInfo.setSegmentName(atAdInfo.getCustomRule());
                // The SDK draws express ads itself, so only non-express ads are marked
                // self-rendered.
                adInfo.setSelfRender(!nativeAd.isNativeExpress());

                // A missing map or missing key resets the request id to null and the expiry to 0,
                // so values from an earlier impression are cleared. A value of the wrong type
                // throws ClassCastException and is only printed. For example, if request_id is not
                // a String, expireTimestamp keeps its old value.
                if (atAdInfo.getExtInfoMap() != null) {
                    try {
                        if (atAdInfo.getExtInfoMap().get("request_id") != null) {
                            adInfo.setRequestId((String) atAdInfo.getExtInfoMap().get("request_id"));
                        } else {
                            adInfo.setRequestId(null);
                        }

                        if (atAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                            adInfo.setExpireTimestamp((Long) atAdInfo.getExtInfoMap().get("expireTimestamp"));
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

                // The segment id is stored as text; for example, 12 becomes "12".
                adInfo.setSegmentId(atAdInfo.getSegmentId() + "");
                adInfo.setAbTestId(atAdInfo.getABTestId());

                if (listener != null) {
                    listener.onAdInfoChanged(adInfo);
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                Logger2.logDebug(logTag, "[onAdClick] ");
                // TextUtils.isEmpty also treats null as empty. In that case the click always
                // reports false and leaves showId unchanged.
                if (!TextUtils.isEmpty(atAdInfo.getShowId())) {
                    //与上次记录的 showId 一致时上报 true，否则上报 false 并记录新的 showId
                    if (atAdInfo.getShowId().equals(showId)) {
                        if (listener != null) {
                            listener.onVisibilityChanged(true);
                        }
                    } else {
                        if (listener != null) {
                            listener.onVisibilityChanged(false);

                        }
                        showId = atAdInfo.getShowId();
                    }
                } else {
                    if (listener != null) {
                        listener.onVisibilityChanged(false);
                    }
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                Logger2.logDebug(logTag, "[onAdVideoStart] ");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                Logger2.logDebug(logTag, "[onAdVideoEnd] ");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                Logger2.logDebug(logTag, "[onAdVideoProgress] ");
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean b) {
                Logger2.logDebug(logTag, "[onDeeplinkCallback] ");
            }
        });
    }

    @Override
    public void loadUrl(String remoteId) {
        // Loads nothing; it only records remoteId as the place id when adInfo exists.
        if (adInfo != null) {
            adInfo.setHzPlaceId(remoteId);
        }
    }

    @Override
    public View getView() {
        return adView;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public void setEventListener(AdEventListener eventListener) {
        // Each call replaces the previous handler, wraps the new AdEventListener, and gives the
        // handler this adInfo.
        listener = new NativeExpressAdHandler(eventListener);
        listener.setAdInfo(adInfo);
    }

    @Override
    public void setAdCallback(AdSpaceCallbackWrapper callback) {
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            // The SDK ad is destroyed and its content is cleared from adView; the fields keep
            // their references.
            nativeAd.destory();
            nativeAd.clear(adView);
        }
    }

    @Override
    public AdModels2 getAdInfo() {
        if (nativeAd != null) {
            // When material exists, its title, description, icon URL and action text overwrite the
            // values in adInfo. The network type is remapped from the ad's own info on every call.
            IATThirdPartyMaterial iatThirdpartyMaterial = nativeAd.getAdMaterial();
            if (iatThirdpartyMaterial != null) {
                adInfo.setTitle(iatThirdpartyMaterial.getTitle());
                adInfo.setDesc(iatThirdpartyMaterial.getDescriptionText());
                adInfo.setIconUrl(iatThirdpartyMaterial.getIconImageUrl());
                adInfo.setActionText(iatThirdpartyMaterial.getCallToActionText());
            }
            NetworkType networkType = NetworkTypeMapper.toNetworkType(nativeAd.getAdInfo().getNetworkFirmId());
            adInfo.setNetworkType(networkType);
        }
        return adInfo;
    }

    @Override
    public void render(Activity activity) {
        if (nativeAd != null) {
            // Declared outside the try so that prepare below can still use it. If the constructor
            // throws, prepare receives null.
            ATNativePrepareExInfo prepareExInfo = null;
            try {
                prepareExInfo = new ATNativePrepareExInfo();

                // Express ads render into adView with no custom view. Self-rendered ads first copy
                // their material fields into adInfo and then go through the inflated layout.
                if (nativeAd.isNativeExpress()) {
                    nativeAd.renderAdContainer(adView, null);
                } else {
                    if (adInfo != null) {
                        adInfo.setSelfRender(true);
                        IATThirdPartyMaterial iatThirdpartyMaterial = nativeAd.getAdMaterial();
                        if (iatThirdpartyMaterial != null) {
                            adInfo.setInteractionType(iatThirdpartyMaterial.getNativeAdInteractionType());
                            adInfo.setActionText(iatThirdpartyMaterial.getCallToActionText());
                            adInfo.setTitle(iatThirdpartyMaterial.getTitle());
                            adInfo.setDesc(iatThirdpartyMaterial.getDescriptionText());
                            adInfo.setIconUrl(iatThirdpartyMaterial.getIconImageUrl());
                            if (iatThirdpartyMaterial.getAdAppInfo() != null) {
                                // The app info is stored as its toString text, and only when the
                                // material provides it.
                                adInfo.setAppSixInfo(iatThirdpartyMaterial.getAdAppInfo().toString());
                            }
                        }
                    }
                    // The layout is inflated with no parent; the container attaches it through
                    // renderAdContainer. The same prepareExInfo given to bindView is later passed
                    // to prepare.
                    View defauleView = LayoutInflater.from(adView.getContext()).inflate(R.layout.native_ad_item, null);
                    NativeAdViewBinder.bindView(adView.getContext(), nativeAd.getAdMaterial(), defauleView, prepareExInfo, position);
                    nativeAd.renderAdContainer(adView, defauleView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            adView.setVisibility(View.VISIBLE);
            nativeAd.prepare(adView, prepareExInfo);
            if (listener != null) {
                // Reports a touch at coordinates 0,0 once per render, only when a listener is set.
                listener.onAdTouch(0.0F, 0.0F);
            }
        }
    }

}
