// Stand-in for the FL SaaS SDK's ViewHelper: view helpers of its ad views.
package com.fl.saas.common.util;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class ViewHelper {
    private ViewHelper() {
    }

    /** A click listener that drops a second click within 500 ms. */
    public static void onSingleClickListener(View view, View.OnClickListener listener) {
        final long[] last = {0};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (now - last[0] >= 500) {
                last[0] = now;
                listener.onClick(v);
            }
        });
    }

    public static void removeParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static FrameLayout.LayoutParams getMatchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
