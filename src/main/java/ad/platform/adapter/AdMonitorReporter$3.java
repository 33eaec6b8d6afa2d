package ad.platform.adapter;

import ad.callback.RequestCallback;

import com.alliance.ssp.ad.utils.AdLog;

/**
 * Logs-only callback for one monitor report; the stored url identifies which request succeeded or
 * failed.
 */
public final class AdMonitorReporter$3 implements RequestCallback {
    public final AdMonitorReporter this$0;
    public final String $url;

    public AdMonitorReporter$3(AdMonitorReporter adMonitorReporter, String string) {
        this.this$0 = adMonitorReporter;
        this.$url = string;
    }

    @Override
    public final void onSuccess(Object object) {
        AdLog.log(this.this$0, "report pa monitor, success, url: " + this.$url);
    }

    @Override
    public final void onFailure(int n10, String string) {
        // Failure code and message are only logged, never retried.
        AdLog.log(this.this$0, "report pa monitor, failed, url: " + this.$url + "; code: " + n10 + "; message: " + string);
    }
}
