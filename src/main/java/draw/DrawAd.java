package draw;

import adcore.AdBase;
import adcore.AdBaseListener;
import adtypes.AdListenerCallback;
import app.adsdk.AdModels2;

/** The draw-video ad API: ads.mediation.AdLoader and its TopOn adapter ad.network.TopOnDrawAdapter. */
public interface DrawAd extends AdBase {
    void updateSize(int width, int height);

    void onSizeChanged(int count);

    void setListener(AdListenerCallback listener);

    void setAdSource(AdBaseListener listener);

    AdModels2 getAdReportInfo();
}
