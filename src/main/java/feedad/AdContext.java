package feedad;

import app.adsdk.AdError2;
import app.adsdk.AdModels2;

/** The events of one patch ad, passed on by ad.video.PatchAdHandler. */
public interface AdContext {
    void onAdShown(AdModels2 adInfo);

    void onRenderSuccess(float width, float height);

    void onRenderFailed(AdError2 error);

    void onAdClickClose();

    /** The ad was clicked (a later click of the same show included). */
    void onRepeatedClickClose();
}
