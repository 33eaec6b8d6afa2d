package ad.platform.adapter;

import ad.callback.RequestCallback;

import com.alliance.ssp.ad.utils.AdLog;

/**
 * Logs-only callback: success or failure is logged, tagged with the reporter and the reported url.
 */
public final class AdMonitorReporter$29 implements RequestCallback {
    public final AdMonitorReporter $reporter;
    public final String $url;

    public AdMonitorReporter$29(AdMonitorReporter adMonitorReporter, String string) {
        this.$reporter = adMonitorReporter;
        this.$url = string;
    }

    @Override
    public final void onSuccess(Object object) {
        AdLog.log(this.$reporter, "report pa monitor, success, url: " + this.$url);
    }

    @Override
    public final void onFailure(int n10, String string) {
        // Nothing is retried; code and message are logged as received.
        AdLog.log(this.$reporter, "report pa monitor, failed, url: " + this.$url + "; code: " + n10 + "; message: " + string);
    }
}
