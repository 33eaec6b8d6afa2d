package callback;

import java.util.List;

import adtypes.AdDataItem;
import adtypes.AdListenerCallback;
import app.adsdk.AdError2;
import manager.AdCacheManager;

/** Passes a draw-video load result on to the app's listener; a failed load also flushes the cached reports. */
public class DrawAdListener implements AdListenerCallback {
    public AdListenerCallback listener;

    public DrawAdListener(AdListenerCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded(List<AdDataItem> ads) {
        if (listener != null) {
            listener.onLoaded(ads);
        }
    }

    @Override
    public void onError(AdError2 error) {
        if (listener != null) {
            listener.onError(error);
        }
        AdCacheManager.getInstance().flush();
    }
}
