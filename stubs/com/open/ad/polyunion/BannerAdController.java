// Stand-in for the Cloooud (OpenAD) SDK's BannerAdController: a banner shown in its CAdView as soon as
// it loads; refreshRunnable shows it again.
package com.open.ad.polyunion;

import android.content.Context;
import android.widget.RelativeLayout;

import com.open.ad.cloooud.api.CAdView;

public class BannerAdController extends AdController {
    private RelativeLayout totalView;
    public final Runnable refreshRunnable = this::show;

    public BannerAdController(Context context, CAdView adView, String placementId) {
        super(context, adView, placementId);
    }

    @Override
    protected void loaded() {
        adView.getListener().onAdReady(7);
        show();
    }

    private void show() {
        if (!ready) {
            return;
        }
        if (totalView == null) {
            totalView = new RelativeLayout(context);
            totalView.addView(placeholder());
            adView.addView(totalView);
        }
        adView.getListener().onAdShow();
    }

    public RelativeLayout getTotalView() {
        return totalView;
    }

    @Override
    public void destroy() {
        super.destroy();
        adView.removeAllViews();
        totalView = null;
    }
}
