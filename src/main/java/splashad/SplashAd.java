package splashad;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

import adcore.AdBase;
import adcore.AdBaseListener;
import app.adsdk.AdModels2;

/**
 * The public splash ad of the hz ad SDK (ads.mediation.SplashAdAgent): it drives one platform's
 * SplashAdDelegate and reports to the app's SplashAdListener2.
 */
public interface SplashAd extends AdBase {
    void loadAd(SplashAdListener2 listener);

    void setBidInfo(AdBaseListener listener);

    void setExtras(Map<String, Object> map);

    void show(ViewGroup container);

    void showInGroup(ViewGroup container, String outId);

    void showInActivity(Activity activity, ViewGroup container, String outId);

    AdModels2 getAdInfo();
}
