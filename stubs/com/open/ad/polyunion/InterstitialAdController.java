// Stand-in for the Cloooud (OpenAD) SDK's InterstitialAdController: a loaded interstitial shown in a
// dialog (show, or showPopup); closing it reports onAdDismissed.
package com.open.ad.polyunion;

import android.app.Activity;
import android.app.Dialog;

import com.open.ad.cloooud.api.CAdView;

public class InterstitialAdController extends AdController {
    public static int countDownSeconds;
    public static boolean countDownEnabled;
    public boolean popupShowing;
    private Dialog dialog;

    public InterstitialAdController(Activity activity, CAdView adView, String placementId) {
        super(activity, adView, placementId);
    }

    @Override
    protected void loaded() {
        adView.getListener().onAdReady(6);
    }

    public void prepareShow() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(placeholder());
            dialog.setOnDismissListener(d -> {
                popupShowing = false;
                adView.getListener().onAdDismissed();
            });
        }
    }

    public void show(boolean animate, int showType) {
        if (!ready) {
            adView.getListener().onAdFailed("not ready");
            return;
        }
        ready = false;
        prepareShow();
        dialog.show();
        adView.getListener().onAdShow();
    }

    public void showPopup(boolean animate, int count) {
        show(animate, 0);
        popupShowing = dialog.isShowing();
    }

    public void closePopup(boolean animate) {
        close();
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        close();
        dialog = null;
    }
}
