/*
 * Adapts one TopOn native ad and its ATNativeAdView to the app's AdDataItem contract. The
 * constructor registers close and event listeners on the ad. Those callbacks copy impression data
 * from ATAdInfo into the shared AdModels2 record and pass close, show and click events to a
 * DrawVideoAd presenter, but only after bindListener has created it. show renders either the
 * express template or an inflated self-render layout into adView, then prepares the view.
 * getAdInfo refreshes the text and icon fields from the ad material before returning the record,
 * and destroy releases the ad.
 */
package ad.network;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import adtypes.AdDataItem;
import adtypes.NativeAdLoadListener;
import ad.video.AdSpaceCallbackWrapper;
import ad.video.DrawVideoAd;
import app.adsdk.AdModels2;
import app.device.info.Logger2;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.IATThirdPartyMaterial;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.hz.ad.sdk.R;

/**
 * Wraps one TopOn native ad and its view as a draw-video item (adtypes.AdDataItem). Events are forwarded to a
 * DrawVideoAd presenter, which exists only after bindListener.
 */
public class TopOnNativeDrawAd implements AdDataItem
{
    public ATNativeAdView adView;
    public DrawVideoAd presenter;
    public AdModels2 adInfo;

    public String logTag = "TopOnNativeDrawAd[draw ad] ===>";
    // show id of the last clicked ad, used to tell a repeated click on the same ad
    public String showId;


    /**
     * The listeners are registered before any presenter exists. Each callback reads the presenter
     * field at event time, so events that arrive before bindListener only update adInfo or get
     * logged.
     */
    public TopOnNativeDrawAd(NativeAd nativeAd, ATNativeAdView nativeAdView, AdModels2 adInfo) {
        this.nativeAd = nativeAd;
        this.adView = nativeAdView;
        this.adInfo=adInfo;
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                if (presenter != null) {
                    presenter.onClose();
                }
                Logger2.logDebug( logTag,"[onAdCloseButtonClick] ");
            }
        });
        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                Logger2.logDebug( logTag,"[onAdImpressed] ");
                // The eCPM is stored as its String.valueOf text, not as a number.
                adInfo.setEcpm(String.valueOf(entity.getEcpm()));
                adInfo.setEncEcpmInfo(entity.getEncEcpmInfo());
                adInfo.setSecretId(entity.getSecretId());
                adInfo.setNetworkPlacementId(entity.getNetworkPlacementId());
                adInfo.setNetworkType(NetworkTypeMapper.toNetworkType(entity.getNetworkFirmId()));
                adInfo.setShowId(entity.getShowId());
                adInfo.setAdSourceId(entity.getAdsourceId());
                adInfo.setAdSourceIndex(entity.getAdsourceIndex());
                adInfo.setSegmentName(entity.getCustomRule());
                // Self-render is recorded as the opposite of express (template) mode. show sets
                // the same flag again on its self-render path.
                adInfo.setSelfRender(!nativeAd.isNativeExpress());//自渲染

                // A missing map or key resets requestId to null and expireTimestamp to 0, so
                // values from an earlier impression do not linger. If a value has an unexpected
                // type, the cast throws and the exception is printed. If that happens on
                // request_id, the expireTimestamp step is skipped and keeps its old value.
                if(entity.getExtInfoMap()!=null){
                    try {
                        if(entity.getExtInfoMap().get("request_id")!=null)
                            adInfo.setRequestId((String)entity.getExtInfoMap().get("request_id"));
                        else adInfo.setRequestId(null);
                        if(entity.getExtInfoMap().get("expireTimestamp")!=null)
                            adInfo.setExpireTimestamp((Long) entity.getExtInfoMap().get("expireTimestamp"));
                        else adInfo.setExpireTimestamp(0L);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    adInfo.setRequestId(null);
                    adInfo.setExpireTimestamp(0L);
                }
                // Appending "" turns the segment id into a String, whatever its type.
                adInfo.setSegmentId(entity.getSegmentId() + "");
                adInfo.setAbTestId(entity.getABTestId());

                // The presenter receives the same adInfo instance that was just filled, not a
                // copy.
                if (presenter != null) {
                    presenter.onAdShow(adInfo);
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                Logger2.logDebug( logTag,"[onAdClick] ");
                // showId remembers the last non-empty show id. For clicks with show ids "a", "a",
                // "b", the presenter gets false, true, false. A click with an empty id always
                // reports false and leaves showId unchanged.
                if (!TextUtils.isEmpty(entity.getShowId())) {
                    if (entity.getShowId().equals(showId)) {
                        if (presenter != null) {
                            presenter.onVisibilityChanged(true);
                        }
                    } else {
                        if (presenter != null) {
                            presenter.onVisibilityChanged(false);
                        }
                        showId = entity.getShowId();
                    }
                } else {
                    if (presenter != null) {
                        presenter.onVisibilityChanged(false);
                    }
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                Logger2.logDebug( logTag,"[onAdVideoStart] ");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                Logger2.logDebug( logTag,"[onAdVideoEnd] ");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                Logger2.logDebug( logTag,"[onAdVideoProgress] ");
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean b) {
                Logger2.logDebug( logTag,"[onDeeplinkCallback] ");
            }
        });
    }

    /**
     * Declared after the constructor but assigned in it, so it is set before any method can run.
     */
    public NativeAd nativeAd;

    @Override
    public void setAdMaterialInfo(String mediaId) {
        // This is the only method that guards against a null adInfo. The impression callback,
        // bindListener and getAdInfo use adInfo without a check.
        if(adInfo!=null)adInfo.setPlaceId(mediaId);
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void bindListener(NativeAdLoadListener loadListener) {
        // Each call builds a new presenter and replaces the old one. Later callbacks go only to
        // the newest presenter and its listener.
        presenter=new DrawVideoAd( loadListener);
        presenter.bindAdInfo(adInfo);

    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Intentionally empty. A network change needs no handling here.
     */
    @Override
    public void onNetworkFirmChanged(AdSpaceCallbackWrapper adSpaceCallbackWrapper) {

    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            // The ad is destroyed first, then its binding to adView is cleared. Both steps are
            // skipped once nativeAd is null.
            nativeAd.destory();
            nativeAd.clear(adView);
        }

    }

    @Override
    public AdModels2 getAdInfo() {
        if (nativeAd != null) {
            IATThirdPartyMaterial iatThirdPartyMaterial = nativeAd.getAdMaterial();

            if (iatThirdPartyMaterial != null) {
                adInfo.setTitle(iatThirdPartyMaterial.getTitle());
                adInfo.setDesc(iatThirdPartyMaterial.getDescriptionText());
                adInfo.setIconUrl(iatThirdPartyMaterial.getIconImageUrl());
                adInfo.setActionText(iatThirdPartyMaterial.getCallToActionText());
            }


            // The network type is taken from the ad's current info and overwrites the value set at
            // impression, using the same mapping.
            adInfo.setNetworkType(NetworkTypeMapper.toNetworkType( nativeAd.getAdInfo().getNetworkFirmId()));



        }
        return adInfo;
    }

    @Override
    public void show(Activity activity) {
        if (nativeAd != null) {
            // The prepare info is created inside the try. If that construction throws, prepare
            // below receives null.
            ATNativePrepareExInfo ATNativePrepareInfo=null;
            try {
                ATNativePrepareInfo= new ATNativePrepareExInfo();
                if (nativeAd.isNativeExpress()) {  //模版广告
                    // Express ads draw their own template, so no custom view is passed.
                    nativeAd.renderAdContainer(adView, null);

                } else { //自渲染，绑定广告素材
                    if(adInfo!=null){
                        adInfo.setSelfRender(true);

                        IATThirdPartyMaterial adMaterial = nativeAd.getAdMaterial();
                        if (adMaterial != null) {
                            adInfo.setInteractionType(adMaterial.getNativeAdInteractionType());
                            adInfo.setActionText(adMaterial.getCallToActionText());
                            adInfo.setTitle(adMaterial.getTitle());
                            adInfo.setDesc(adMaterial.getDescriptionText());
                            adInfo.setIconUrl(adMaterial.getIconImageUrl());
                            if(adMaterial.getAdAppInfo()!=null)adInfo.setAppSixInfo(adMaterial.getAdAppInfo().toString());
                        }
                    }
                    // With a null parent, the inflated root's own layout params are not applied;
                    // renderAdContainer places it into adView.
                    LayoutInflater layoutInflater = LayoutInflater.from(adView.getContext());
                    View customView = layoutInflater.inflate(R.layout.full_ad_item, null);
                    // The binder fills the inflated layout from the ad material and gets the same
                    // prepare info that is later passed to prepare.
                    NativeAdViewBinder.bindView(adView.getContext(),nativeAd.getAdMaterial(), customView, ATNativePrepareInfo);
                    nativeAd.renderAdContainer(adView, customView);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // These steps run even if rendering threw, so the view is still shown and prepared.
            adView.setVisibility(View.VISIBLE);
            nativeAd.prepare(adView, ATNativePrepareInfo);
            //视频广告相关设置
            if (presenter != null) {
                // The presenter is told the size is 0 by 0; no real dimensions are measured here.
                presenter.onSizeChanged(0.0F, 0.0F);
            }

        }
    }

}
