package feedad;

import java.util.List;

import app.adsdk.AdError2;

/** The result of a patch-ad load (ads.mediation.MediationBannerAd): the loaded items, or the error. */
public interface FeedAdsListener {
    void onLoadSuccess(List<FeedAdItem> ads);

    void onLoadFailed(AdError2 error);
}
