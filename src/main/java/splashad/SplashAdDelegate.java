package splashad;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

import ad.video.AdSpaceCallbackWrapper;
import ad.video.SplashShowTracker;
import adcore.AdBase;
import app.adsdk.AdModels2;

/**
 * A splash adapter of one mediation platform (TopOn: ad.network.SplashAdAdapter, ToBid:
 * ad.gromore.reward.WindmillSplashAdapter), driven by ads.mediation.SplashAdAgent.
 */
public interface SplashAdDelegate extends AdBase {
    void setShowTracker(SplashShowTracker tracker);

    void setListener(AdSpaceCallbackWrapper listener);

    void setExtras(Map<String, Object> extras);

    void show(ViewGroup container);

    void showInGroup(ViewGroup container, String placeId);

    void showInActivity(Activity activity, ViewGroup container, String placeId);

    AdModels2 getAdInfo();
}
