// Stand-in for the FL SaaS SDK's BaseNativeAd: base of its native ads. It holds the ad's data and its
// NativeAdView, builds the interaction hint views (shake, incline, slide, tips; the stand-in has no
// sensors, so a tap or swipe on a hint counts), and passes the ad's events to the NativeEventListener.
package com.fl.saas.base.innterNative;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fl.saas.api.mixNative.NativeAdView;
import com.fl.saas.api.mixNative.NativeEventListener;
import com.fl.saas.api.mixNative.NativeMaterial;
import com.fl.saas.api.mixNative.NativePrepareInfo;
import com.fl.saas.base.widget.ShakeView;
import com.fl.saas.base.widget.VideoFingerSlidingView;
import com.fl.saas.common.util.feature.Optional;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.s2s.R;

public abstract class BaseNativeAd<T> {
    private final Context context;
    private final T nativeAd;
    private final NativeAdView nativeAdView;
    private NativeEventListener eventListener;

    public BaseNativeAd(Context context, T nativeAd) {
        this.context = context;
        this.nativeAd = nativeAd;
        this.nativeAdView = new NativeAdView(context);
        init(nativeAd);
    }

    public abstract void init(T nativeAd);

    public abstract NativeMaterial createNativeMaterial(T nativeAd);

    public abstract void render(T nativeAd, NativePrepareInfo prepareInfo);

    public abstract boolean isNativeExpress();

    public abstract String getMaterialJson();

    public void setNativeEventListener(NativeEventListener listener) {
        this.eventListener = listener;
    }

    public Context getContext() { return context; }

    public T getNativeAd() { return nativeAd; }

    public Optional<T> getNativeAdOpt() { return Optional.ofNullable(nativeAd); }

    public NativeAdView getNativeAdView() { return nativeAdView; }

    public View getShakeTipsView() { return shakeHint(); }

    public View getSpreadShakesView() { return shakeHint(); }

    public View getInterstitalShakesView() { return shakeHint(); }

    public View getTemplateShakesView() { return shakeHint(); }

    public View getSpreadInlineView() { return shakeHint(); }

    public View getAreaShakesView() { return shakeHint(); }

    public View getTipsView(int scaleType) {
        TextView tips = new TextView(context);
        tips.setText("Tap to learn more");
        return tips;
    }

    public View getSpreadSlidingView(int scaleType, int speed, Runnable onSlide) {
        return getSpreadSlidingTwistingView(scaleType, false, speed, onSlide);
    }

    public View getSpreadSlidingTwistingView(int scaleType, boolean twist, int speed, Runnable onSlide) {
        VideoFingerSlidingView view = new VideoFingerSlidingView(context);
        view.setSlidingListener(speed, onSlide::run);
        view.createView();
        return view;
    }

    public void listenShakeView(View hint, boolean repeat, ActionView.Type type, int speed, ShakeView.ShakeListener listener) {
        ShakeView shake = hint.findViewById(R.id.yd_shark_view);
        shake.setCallback(repeat);
        shake.setShakeListener(speed, listener);
    }

    public void listenInclineView(View hint, boolean repeat, ActionView.Type type, int speed, ShakeView.ShakeListener listener) {
        listenShakeView(hint, repeat, type, speed, listener);
    }

    public void onAdImpressedEvent() {
        if (eventListener != null) eventListener.onAdImpressed(nativeAdView);
    }

    public void onAdClickedEvent() {
        if (eventListener != null) eventListener.onAdClicked(nativeAdView);
    }

    public void onAdVideoStartEvent() {
        if (eventListener != null) eventListener.onAdVideoStart(nativeAdView);
    }

    public void onAdVideoEndEvent() {
        if (eventListener != null) eventListener.onAdVideoEnd(nativeAdView);
    }

    public void onAdFailedEvent(YdError error) {
        if (eventListener != null) eventListener.onAdFailed(nativeAdView, error);
    }

    public void destroy() {
        nativeAdView.removeAllViews();
        eventListener = null;
    }

    private View shakeHint() {
        FrameLayout hint = new FrameLayout(context);
        ShakeView shake = new ShakeView(context);
        shake.setId(R.id.yd_shark_view);
        hint.addView(shake);
        return hint;
    }
}
