package stream.ad;

import android.app.Activity;

import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.stream.SAStreamAd;
import com.alliance.ssp.ad.api.stream.SAStreamAdLoadListener;
import com.alliance.ssp.ad.manager.AdEvent;
import com.alliance.ssp.ad.utils.AdThreadPool;

import java.lang.ref.WeakReference;

import ad.platform.adapter.AdMonitorReporter;

/** The NM (Alliance SSP) pre-roll video loader base: hands the loaded ad to the app's listener. */
public class BaseAdView extends AdMonitorReporter<SAStreamAdLoadListener> {
    /** Starts empty. The loader prints it in its load log. */
    public String thirdPosId = "";
    /** Ads asked for by one request. */
    public int pageSize = 1;

    public BaseAdView(WeakReference<Activity> activityRef, String appId, String posId, SAAllianceAdParams params,
                      SAStreamAdLoadListener listener, AdEvent adEvent) {
        super(activityRef, appId, posId, params, listener, adEvent, null);
    }

    public void addAdView(SAStreamAd ad) {
        AdThreadPool.getInstance().handler.post(() -> {
            if (listener != null) {
                listener.onStreamAdLoad(ad);
            }
        });
    }
}
