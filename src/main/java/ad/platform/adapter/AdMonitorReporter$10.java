package ad.platform.adapter;

import ad.callback.RequestCallback;

import com.alliance.ssp.ad.utils.AdLog;

/**
 * Logs the outcome of one monitor report and keeps the url so each log line names its request.
 */
public final class AdMonitorReporter$10 implements RequestCallback {
    public final AdMonitorReporter this$0;
    public final String $url;

    public AdMonitorReporter$10(AdMonitorReporter adMonitorReporter, String string) {
        this.this$0 = adMonitorReporter;
        this.$url = string;
    }

    @Override
    public final void onSuccess(Object object) {
        AdLog.log(this.this$0, "report pa monitor, success, url: " + this.$url);
    }

    @Override
    public final void onFailure(int n10, String string) {
        // Failures are only logged; nothing is retried here.
        AdLog.log(this.this$0, "report pa monitor, failed, url: " + this.$url + "; code: " + n10 + "; message: " + string);
    }
}
