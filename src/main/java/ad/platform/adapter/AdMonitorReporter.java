package ad.platform.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.banner.SABannerAdLoadListener;
import com.alliance.ssp.ad.api.stream.SAStreamAdLoadListener;
import com.alliance.ssp.ad.api.unifiedfeed.SAUnifiedFeedAdLoadListener;
import com.alliance.ssp.ad.bean.Material;
import com.alliance.ssp.ad.bean.SAAllianceAdData;
import com.alliance.ssp.ad.http.action.AdRequestAction;
import com.alliance.ssp.ad.http.action.BaseNetAction;
import com.alliance.ssp.ad.manager.AdEvent;
import com.alliance.ssp.ad.utils.AdLog;
import com.alliance.ssp.ad.utils.AdThreadPool;

import java.lang.ref.WeakReference;
import java.util.Collections;

import ad.callback.RequestCallback;
import ad.request.AdCacheManager;
import ad.unifiedfeed.NmUnifiedFeedAd;

/**
 * The base of the NM (Alliance SSP) ad loaders: it holds the request's activity, ids, parameters and
 * the app's load listener, hands a loaded ad or a load error to that listener, and sends the ad's
 * exposure and click monitor reports.
 */
public class AdMonitorReporter<L> {
    public WeakReference<Activity> activityRef;
    public String appId;
    public String posId;
    public SAAllianceAdParams params;
    public L listener;
    public AdEvent adEvent;
    /** The ad type code of the loader ("2" unified feed, "4" banner). */
    public String adType;
    public String requestUrl = "";

    public AdMonitorReporter(WeakReference<Activity> activityRef, String appId, String posId, SAAllianceAdParams params,
                             L listener, AdEvent adEvent, String adType) {
        this.activityRef = activityRef;
        this.appId = appId;
        this.posId = posId;
        this.params = params;
        this.listener = listener;
        this.adEvent = adEvent;
        this.adType = adType;
    }

    /** Hands the loaded ad to the app's unified feed listener. */
    public void setupAdView(NmUnifiedFeedAd ad) {
        if (listener instanceof SAUnifiedFeedAdLoadListener) {
            ((SAUnifiedFeedAdLoadListener) listener).onUnifiedFeedAdLoad(Collections.singletonList(ad));
        }
    }

    /** Reports a failed load to the app's listener on the main thread; errorCode is the SDK's own sub-code. */
    public void reportLoadError(int code, String errorCode, String message) {
        AdLog.e(this, "load failed, code: " + code + "; error code: " + errorCode + "; message: " + message);
        AdThreadPool.getInstance().handler.post(() -> {
            if (listener instanceof SAUnifiedFeedAdLoadListener) {
                ((SAUnifiedFeedAdLoadListener) listener).onError(code, message);
            } else if (listener instanceof SABannerAdLoadListener) {
                ((SABannerAdLoadListener) listener).onError(code, message);
            } else if (listener instanceof SAStreamAdLoadListener) {
                ((SAStreamAdLoadListener) listener).onError(code, message);
            }
        });
    }

    /** Sends the ad's exposure monitor reports. */
    public void reportExposure(String code, String message, SAAllianceAdData data) {
        if (data == null || data.getMaterial() == null) {
            return;
        }
        for (String url : data.getMaterial().getImptrack()) {
            AdCacheManager.execute(new AdRequestAction(url, new ExposureReportCallback(this, url), BaseNetAction.Method.GET));
        }
    }

    /**
     * Sends the click monitor reports and opens the ad's landing page; userClick is false for a
     * click the SDK made itself. Returns whether the click was handled.
     */
    public boolean handleAdClick(Material material, SAAllianceAdData data, boolean userClick) {
        if (material == null) {
            return false;
        }
        for (String url : material.getClicktrack()) {
            AdCacheManager.execute(new AdRequestAction(url, new ClickReportCallback(this, url), BaseNetAction.Method.GET));
        }
        Activity activity = activityRef == null ? null : activityRef.get();
        if (userClick && activity != null && !TextUtils.isEmpty(material.getLdp())) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(material.getLdp())));
        }
        return true;
    }

    /**
     * Logs-only callback for one monitor report; the stored url identifies which request succeeded or
     * failed.
     */
    public static final class ExposureReportCallback implements RequestCallback {
        public final AdMonitorReporter reporter;
        public final String url;

        public ExposureReportCallback(AdMonitorReporter reporter, String url) {
            this.reporter = reporter;
            this.url = url;
        }

        @Override
        public final void onSuccess(Object object) {
            AdLog.log(this.reporter, "report pa monitor, success, url: " + this.url);
        }

        @Override
        public final void onFailure(int code, String message) {
            // Failure code and message are only logged, never retried.
            AdLog.log(this.reporter, "report pa monitor, failed, url: " + this.url + "; code: " + code + "; message: " + message);
        }
    }

    /**
     * Logs the outcome of one monitor report and keeps the url so each log line names its request.
     */
    public static final class ClickReportCallback implements RequestCallback {
        public final AdMonitorReporter reporter;
        public final String url;

        public ClickReportCallback(AdMonitorReporter reporter, String url) {
            this.reporter = reporter;
            this.url = url;
        }

        @Override
        public final void onSuccess(Object object) {
            AdLog.log(this.reporter, "report pa monitor, success, url: " + this.url);
        }

        @Override
        public final void onFailure(int code, String message) {
            // Failures are only logged; nothing is retried here.
            AdLog.log(this.reporter, "report pa monitor, failed, url: " + this.url + "; code: " + code + "; message: " + message);
        }
    }

    /**
     * Logs-only callback: success or failure is logged, tagged with the reporter and the reported url.
     */
    public static final class MonitorReportCallback implements RequestCallback {
        public final AdMonitorReporter reporter;
        public final String url;

        public MonitorReportCallback(AdMonitorReporter reporter, String url) {
            this.reporter = reporter;
            this.url = url;
        }

        @Override
        public final void onSuccess(Object object) {
            AdLog.log(this.reporter, "report pa monitor, success, url: " + this.url);
        }

        @Override
        public final void onFailure(int code, String message) {
            // Nothing is retried; code and message are logged as received.
            AdLog.log(this.reporter, "report pa monitor, failed, url: " + this.url + "; code: " + code + "; message: " + message);
        }
    }
}
