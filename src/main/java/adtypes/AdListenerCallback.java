package adtypes;

import java.util.List;

import app.adsdk.AdError2;

/** The result of a draw-video load (ads.mediation.AdLoader): the loaded items, or the error. */
public interface AdListenerCallback {
    void onLoaded(List<AdDataItem> ads);

    void onError(AdError2 error);
}
