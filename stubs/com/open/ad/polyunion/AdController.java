// Stand-in for the Cloooud (OpenAD) SDK's AdController: base of the ad controllers of a CAdView. It
// starts the load when created and answers on the main thread: loaded(), or the view's listener's
// onAdFailed when adstubs.AdStubSettings.failLoads is on.
package com.open.ad.polyunion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.open.ad.cloooud.api.CAdView;

public abstract class AdController {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected static final String NO_FILL = "stand-in: no fill (adstubs.AdStubSettings.failLoads)";
    protected final Context context;
    protected final CAdView adView;
    protected final String placementId;
    protected boolean ready;

    protected AdController(Context context, CAdView adView, String placementId) {
        this.context = context;
        this.adView = adView;
        this.placementId = placementId;
        MAIN.post(() -> {
            if (adstubs.AdStubSettings.failLoads) {
                failed();
            } else {
                ready = true;
                loaded();
            }
        });
    }

    protected void failed() {
        adView.getListener().onAdFailed(NO_FILL);
    }

    protected abstract void loaded();

    /** A plain "Ad" view; a click on it reports onAdClick. */
    protected TextView placeholder() {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setOnClickListener(v -> adView.getListener().onAdClick(placementId));
        return view;
    }

    public void destroy() {
        ready = false;
    }
}
