/*
 * Carries the state of one banner load request. The AdMonitorReporter parent receives the activity
 * reference, slot and scene ids, params, load listener and event, plus the fixed type string "4".
 * This class keeps the target container and a display mode of 4. BannerAdContent.destroy calls
 * destroy here, which clears the container and the listener.
 */
package app.banner;

import ad.platform.adapter.AdMonitorReporter;

import android.app.Activity;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.banner.SABannerAdLoadListener;
import com.alliance.ssp.ad.manager.AdEvent;

import java.lang.ref.WeakReference;

public class BannerAdLoader extends AdMonitorReporter<SABannerAdLoadListener> {
    public ViewGroup container;

    public int displayMode;

    public BannerAdLoader(WeakReference<Activity> refactivity, String adSlotId, String adSceneId, ViewGroup viewGroup, SAAllianceAdParams simpleAllianceAdParams, SABannerAdLoadListener sABannerAdLoadListener, AdEvent adEvent) {
        super(refactivity, adSlotId, adSceneId, simpleAllianceAdParams, sABannerAdLoadListener, adEvent, "4");
        this.displayMode = 4;
        this.container = viewGroup;
    }

    public void attachContainer(ViewGroup viewGroup) {
    }

    /** Lets go of the banner's container and load listener once the banner is destroyed. */
    public void destroy() {
        container = null;
        listener = null;
    }
}
