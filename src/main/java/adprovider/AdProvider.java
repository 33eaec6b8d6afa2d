package adprovider;

import android.content.Context;

import adcore.AdBase;
import app.adsdk.AdModels2;

/** The public voice-reading reward ad API (ads.mediation.VoiceAdProvider). */
public interface AdProvider extends AdBase {
    void setListener(AdListener listener);

    void show();

    /** Takes another context and shows at once. */
    void updateContext(Context context);

    void updateUserIdAndShow(String userId);

    void initAndShow(Context context, String userId);

    AdModels2 getAdInfo();
}
