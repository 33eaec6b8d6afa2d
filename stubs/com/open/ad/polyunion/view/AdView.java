// Stand-in for the Cloooud (OpenAD) SDK's AdView: a banner or interstitial ad. setListener starts the
// load, which answers onAdReady on the main thread (or onAdFailed when adstubs.AdStubSettings.failLoads
// is on); a banner then shows a plain "Ad" view in itself, an interstitial a dialog on
// showInterstialAd. initSDK reports success on the main thread.
package com.open.ad.polyunion.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.open.ad.polyunion.bean.CAdInfo;
import com.open.ad.polyunion.listener.AdViewListener;
import com.open.ad.polyunion.newedition.contract.InitSDKListener;

public class AdView extends FrameLayout {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** AdType of an interstitial request; every other type is a banner. */
    private static final int INTERSTITIAL = 20151020;

    private final AdRequestConfig config;
    private AdViewListener listener;
    private boolean ready;

    public AdView(Activity activity, AdRequestConfig config) {
        super(activity);
        this.config = config;
    }

    public static void initSDK(Application application, InitSDKConfig config, InitSDKListener listener) {
        MAIN.post(listener::initializeSucceed);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
        MAIN.post(() -> {
            if (adstubs.AdStubSettings.failLoads) {
                listener.onAdFailed("stand-in: no fill (adstubs.AdStubSettings.failLoads)");
                return;
            }
            ready = true;
            listener.onAdReady(1.0);
            if (config.adType != INTERSTITIAL) {
                addView(placeholder(this::onClick));
                listener.onAdShow(new CAdInfo(config.slotId));
            }
        });
    }

    public void showInterstialAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(placeholder(this::onClick));
        dialog.setOnDismissListener(d -> listener.onAdDismissed(""));
        dialog.show();
        listener.onAdShow(new CAdInfo(config.slotId));
    }

    public void onDestroyAd() {
        removeAllViews();
        ready = false;
    }

    private void onClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    private TextView placeholder(Runnable click) {
        TextView view = new TextView(getContext());
        view.setText("Ad");
        view.setOnClickListener(v -> click.run());
        return view;
    }
}
