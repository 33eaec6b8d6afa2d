// Stand-in for the TopOn (AnyThink) SDK's NativeAd: one loaded native ad, from ATNative.getNativeAd().
// The stand-in's own ad is an express ad that renders as a plain "Ad" TextView (with
// adstubs.AdStubSettings.selfRender a self-render one, drawn by the app); an ad from a custom
// adapter (CustomNativeAd) renders its own view or the app's self-render view. prepare() reports the
// impression; a click on the ad (or a click view) reports onAdClicked, the close view the dislike.
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInMediation;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {
    private final ATAdInfo adInfo;
    private final CustomNativeAd customAd;
    private final ATNativeMaterial material;
    private final boolean selfRender = adstubs.AdStubSettings.selfRender;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean impressed;

    /** Stand-in internal: {@code customAd} is null for the stand-in's own plain ad. */
    public NativeAd(ATAdInfo adInfo, CustomNativeAd customAd) {
        this.adInfo = adInfo;
        this.customAd = customAd;
        this.material = customAd != null ? customAd : new PlainMaterial();
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public boolean isNativeExpress() {
        return customAd == null ? !selfRender : customAd.isNativeExpress();
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    public ATAdInfo getAdInfo() {
        return adInfo;
    }

    /** Puts the ad into {@code view}: the app's self-render view, or the ad's own (express) view. */
    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        if (view == null) {
            return;
        }
        view.removeAllViews();
        View content = selfRenderView;
        if (content == null && customAd != null) {
            content = customAd.getAdMediaView();
        }
        if (content == null) {
            TextView placeholder = new TextView(view.getContext());
            placeholder.setText("Ad");
            content = placeholder;
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        view.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Binds clicks and close, and reports the impression (once). */
    public void prepare(ATNativeAdView view, ATNativePrepareExInfo prepareInfo) {
        if (view == null) {
            return;
        }
        View.OnClickListener click = v -> {
            if (eventListener != null) {
                eventListener.onAdClicked(view, adInfo);
            }
        };
        if (prepareInfo != null && !prepareInfo.getClickViewList().isEmpty()) {
            for (View v : prepareInfo.getClickViewList()) {
                if (v != null) {
                    v.setOnClickListener(click);
                }
            }
        } else {
            view.setOnClickListener(click);
        }
        if (prepareInfo != null && prepareInfo.getCloseView() != null) {
            prepareInfo.getCloseView().setOnClickListener(v -> {
                if (dislikeListener != null) {
                    dislikeListener.onAdCloseButtonClick(view, adInfo);
                }
            });
        }
        if (customAd != null) {
            customAd.prepare(view, prepareInfo);
        }
        if (!impressed) {
            impressed = true;
            StandInMediation.post(() -> {
                if (eventListener != null) {
                    eventListener.onAdImpressed(view, adInfo);
                }
            });
        }
    }

    public void clear(ATNativeAdView view) {
        if (customAd != null) {
            customAd.clear(view);
        }
        if (view != null) {
            view.removeAllViews();
        }
    }

    public void destory() {
        if (customAd != null) {
            customAd.destroy();
        }
        eventListener = null;
        dislikeListener = null;
    }

    private static final class PlainMaterial implements ATNativeMaterial {
        @Override public String getTitle() { return "Ad"; }
        @Override public String getDescriptionText() { return ""; }
        @Override public String getIconImageUrl() { return ""; }
        @Override public String getMainImageUrl() { return ""; }
        @Override public String getVideoUrl() { return ""; }
        @Override public String getCallToActionText() { return ""; }
        @Override public int getNativeAdInteractionType() { return 0; }
        @Override public ATAdAppInfo getAdAppInfo() { return null; }
    }
}
