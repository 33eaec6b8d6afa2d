/*
 * Wraps a loaded NativeAd as an express WMNativeAdData, so the native-asset getters return empty
 * strings, null or zero, and the ad is shown through render() instead. render() registers event
 * callbacks on the NativeAd and, for express ads, places the ad's media view inside the supplied
 * container. Impressions, clicks and render failures go both to the listener set through
 * setInteractionListener and to the adapter's callNativeAd* methods, while a close goes to the
 * dislike callback. getExpressAdView hands back that same container, which render() is what fills,
 * and destroy() releases the wrapped ad.
 */
package adapter.flnative;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fl.saas.api.mixNative.NativeAd;
import com.fl.saas.api.mixNative.NativeAdView;
import com.fl.saas.api.mixNative.NativeEventListener;
import com.fl.saas.api.mixNative.NativePrepareInfo;
import com.fl.saas.config.exception.YdError;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomNativeAdapter;
import com.windmill.sdk.natives.WMImage;
import com.windmill.sdk.natives.WMNativeAdContainer;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRender;

import java.util.List;

public class ExpressNativeAdData extends WMNativeAdData {

    public String tag = getClass().getSimpleName();
    /**
     * Holds this so the anonymous listener inside render() can pass the outer ad object to the
     * adapter and listener.
     */
    public WMNativeAdData adData = this;

    public Context context;

    public ViewGroup container;
    public NativeAd nativeAd;
    /**
     * Stays null until setInteractionListener runs; while null, events reach only the adapter.
     */
    public NativeAdInteractionListener interactionListener;

    /**
     * Set through setDislikeInteractionCallback; the Activity passed there is not kept.
     */
    public DislikeInteractionCallback dislikeCallback;

    /**
     * Supplies the ad-info object for listener callbacks and the network id; when null,
     * impression, click and failure events are only logged.
     */
    public WMCustomNativeAdapter adapter;

    public NativeAd getNativeAd(){
        return nativeAd;
    }

    /**
     * Only stores references; no listener is registered and no view is added until render() runs.
     */
    public ExpressNativeAdData(Context context, NativeAd nativeAd, WMCustomNativeAdapter customNativeAdapter, ViewGroup container) {
        this.context = context;
        this.nativeAd = nativeAd;
        this.adapter = customNativeAdapter;
        this.container = container;
    }

    @Override
    public boolean isExpressAd() {
        return true;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public List<String> getImageUrlList() {
        // Express ads expose no asset lists, so callers must cope with null here and from
        // getImageList.
        return null;
    }

    @Override
    public List<WMImage> getImageList() {
        return null;
    }

    @Override
    public void setMediaListener(NativeADMediaListener mediaListener) {

    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public void bindViewForInteraction(Context context, View view, List<View> clickViewList, List<View> creativeViewList, View dislikeView) {

    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {

    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public View getAdChoice() {
        return null;
    }

    @Override
    public void startVideo() {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViewList, int i) {

    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaView) {

    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void setAdLogoParams(FrameLayout.LayoutParams layoutParams) {

    }

    @Override
    public void render(){
        // With no wrapped ad nothing is registered or added, and getExpressAdView also returns
        // null.
        if (nativeAd == null)
            return;
        nativeAd.setNativeEventListener(new NativeEventListener() {
            @Override
            public void onAdImpressed(NativeAdView nativeAdView) {
                Log.i(tag, "onAdImpressed");
                // The listener is only notified when an adapter exists, because its ad-info
                // argument comes from adapter.getAdInFo.
                if(interactionListener != null && adapter != null) {
                    interactionListener.onADExposed(adapter.getAdInFo(adData));
                }
                if (adapter != null) {
                    adapter.callNativeAdShow(adData);
                }
            }

            @Override
            public void onAdClicked(NativeAdView nativeAdView) {
                Log.i(tag, "onAdClick");
                if (interactionListener != null && adapter != null) {
                    interactionListener.onADClicked(adapter.getAdInFo(adData));
                }
                if (adapter != null) {
                    adapter.callNativeAdClick(adData);
                }
            }

            @Override
            public void onAdFailed(NativeAdView nativeAdView, YdError ydError) {
                Log.i(tag, "onAdRenderFailed");
                if (interactionListener != null && adapter != null) {
                    // Reuses the ERROR_AD_ADAPTER_PLAY value, setting its message to the YdError
                    // text before handing it to the listener.
                    WindMillError error = WindMillError.ERROR_AD_ADAPTER_PLAY;
                    error.setMessage(ydError.toString());
                    interactionListener.onADError(adapter.getAdInFo(adData), error);
                }
                if (adapter != null) {
                    // The adapter receives its own WMAdapterError carrying the YdError code and
                    // message.
                    adapter.callNativeAdShowError(adData, new WMAdapterError(ydError.getCode(), "tt onRenderFail:" + ydError.getMsg()));
                }
            }

            @Override
            public void onAdClose(NativeAdView nativeAdView) {
                Log.i(tag, "onAdClose");
                // A close is reported only as a dislike selection; neither the interaction
                // listener nor the adapter hears about it.
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "", true);
                }
            }

            @Override
            public void onAdVideoStart(NativeAdView nativeAdView) {

            }

            @Override
            public void onAdVideoProgress(NativeAdView nativeAdView, long l) {

            }

            @Override
            public void onAdVideoEnd(NativeAdView nativeAdView) {

            }
        });
        // Non-express ads get their listeners registered but no view, leaving the container
        // untouched.
        if (nativeAd.isNativeExpress()) {
            NativeAdView nativeAdView = new NativeAdView(container.getContext());
            // The wrapper spans the container's width and sizes its height to content, while the
            // media view fills the whole wrapper.
            container.addView(nativeAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            nativeAdView.addView(nativeAd.getAdMaterial().getAdMediaView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            nativeAd.renderAdContainer(nativeAdView, null);
            NativePrepareInfo prepareInfo = new NativePrepareInfo();
            // The prepare info gets an Activity only when the constructor's context is one;
            // otherwise it is passed to prepare without one.
            if(context != null && context instanceof Activity) {
                prepareInfo.setActivity((Activity)context);
            }
            nativeAd.prepare(prepareInfo);
        }
    }

    @Override
    public View getExpressAdView() {
        // Returns the container, not the inner NativeAdView, whether or not render() has filled it
        // yet.
        return nativeAd != null ? container : null;
    }

    @Override
    public void setDownloadListener(AppDownloadListener appDownloadListener) {
    }

    @Override
    public int getNetworkId() {
        // The adapter's channel id serves as the network id; 0 when no adapter is set.
        if (adapter!=null){
            return adapter.getChannelId();
        }
        return 0;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
        this.dislikeCallback = dislikeInteractionCallback;
    }

    /**
     * 释放资源
     */
    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
