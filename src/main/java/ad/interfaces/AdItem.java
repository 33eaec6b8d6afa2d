package ad.interfaces;

import adcore.AdBase;
import adcore.AdBaseListener;
import app.adsdk.AdModels2;
import feedad.FeedAdsListener;

/** The patch-ad API: ads.mediation.MediationBannerAd and its TopOn adapter ad.network.TopOnNativeAdapter. */
public interface AdItem extends AdBase {
    void setBannerSize(int width, int height);

    /** The number of ads one load asks for. */
    void setAutoRefresh(int count);

    void setAdListener(FeedAdsListener listener);

    void setEventListener(AdBaseListener listener);

    AdModels2 getAdInfo();
}
