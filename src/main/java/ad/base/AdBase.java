package ad.base;

import app.adsdk.AdModels2;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The base of the hz ad SDK's network adapters (TopOn in ad.network, ToBid in ad.gromore.reward).
 * It holds the activity weakly, the placement, the ad type (HZAdType.indexOf()), the network's own
 * id or extra string, the load state and the AdModels2 that the adapter fills for its reports.
 */
public abstract class AdBase implements adcore.AdBase {
    public WeakReference<Activity> activityRef;
    public String placementId;
    public int adType;
    /** The fourth constructor argument: the network unit id, scene id or extra the adapter was given. */
    public String sourceId;
    public boolean loaded;
    public AdModels2 adInfo;
    /** Load and show state that the adapters keep besides loaded, each under its own name. */
    public boolean enabled, adReady, adLoaded, adPending, isLoading, loading, cached, canShow, viewCreated,
            loadSucceeded, rewardAvailable;

    public AdBase(Activity activity, String placementId, int adType, String sourceId) {
        this(placementId, adType, sourceId);
        this.activityRef = new WeakReference<>(activity);
    }

    public AdBase(String placementId, int adType, String sourceId) {
        this.placementId = placementId;
        this.adType = adType;
        this.sourceId = sourceId;
        this.adInfo = new AdModels2(placementId, adType);
        this.activityRef = new WeakReference<>(null);
    }

    public AdBase(String placementId, int adType) {
        this(placementId, adType, null);
    }

    public void destroy() {
        loaded = false;
        if (activityRef != null) {
            activityRef.clear();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isValid() {
        return activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing();
    }
}
