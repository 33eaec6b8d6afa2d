// Stand-in for com.fl.saas.api.mixNative.NativeAdView (FL/Yd SaaS container for a native ad).
package com.fl.saas.api.mixNative;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    /** Told whether the view is on screen when it is attached, shown or hidden. */
    public interface OnVisibilityChanged {
        void onChanged(boolean visible);
    }

    private OnVisibilityChanged visibilityListener;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setOnVisibilityChanged(OnVisibilityChanged listener) {
        visibilityListener = listener;
        if (isAttachedToWindow()) {
            listener.onChanged(isShown());
        }
    }

    public void unOnVisibilityChanged() {
        visibilityListener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (visibilityListener != null) {
            visibilityListener.onChanged(isShown());
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibilityListener != null) {
            visibilityListener.onChanged(visibility == VISIBLE && isShown());
        }
    }
}
