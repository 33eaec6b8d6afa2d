package ad.video;

import java.util.List;

import app.adsdk.AdError2;
import feedad.FeedAdItem;
import feedad.FeedAdsListener;
import manager.AdCacheManager;

/** Passes a patch-ad load result on to the app's listener; a failed load also flushes the cached reports. */
public class AdListenerForwarder implements FeedAdsListener {
    public FeedAdsListener listener;

    public AdListenerForwarder(FeedAdsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadSuccess(List<FeedAdItem> ads) {
        if (listener != null) {
            listener.onLoadSuccess(ads);
        }
    }

    @Override
    public void onLoadFailed(AdError2 error) {
        if (listener != null) {
            listener.onLoadFailed(error);
        }
        AdCacheManager.getInstance().flush();
    }
}
