package feedad;

import android.app.Activity;
import android.view.View;

import ad.video.AdSpaceCallbackWrapper;
import app.adsdk.AdModels2;

/** One loaded patch ad (ad.network.TopOnNativeDrawAd2). */
public interface FeedAdItem {
    void setPlacementId(String placeId);

    void setAdEventListener(AdSpaceCallbackWrapper callback);

    void setAdCallback(AdContext adContext);

    void render(Activity activity);

    View getView();

    void destroy();

    AdModels2 getAdInfo();
}
