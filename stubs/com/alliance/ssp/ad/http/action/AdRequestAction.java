// Stand-in for com.alliance.ssp.ad.http.action.AdRequestAction (Alliance/NM SSP): an ad request, or a
// monitor report to a url. Run, it answers on the main thread: an ad request with one served ad
// (onFailure when adstubs.AdStubSettings.failLoads is on), a report with success.
package com.alliance.ssp.ad.http.action;

import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.bean.SAAllianceAdData;
import com.alliance.ssp.ad.bean.SAAllianceEngineData;
import com.alliance.ssp.ad.utils.AdThreadPool;

import ad.callback.RequestCallback;

public class AdRequestAction extends BaseNetAction {
    private final String url;
    private final RequestCallback callback;
    private final boolean adRequest;

    public AdRequestAction(SAAllianceAdParams params, String url, int count, int type, RequestCallback callback, Method method) {
        this.url = url;
        this.callback = callback;
        this.adRequest = true;
    }

    /** A monitor report to url. */
    public AdRequestAction(String url, RequestCallback callback, Method method) {
        this.url = url;
        this.callback = callback;
        this.adRequest = false;
    }

    @Override
    public void run() {
        AdThreadPool.getInstance().handler.post(() -> {
            if (!adRequest) {
                callback.onSuccess(url);
            } else if (adstubs.AdStubSettings.failLoads) {
                callback.onFailure(-1, "stand-in: no fill (adstubs.AdStubSettings.failLoads)");
            } else {
                SAAllianceEngineData response = new SAAllianceEngineData();
                response.data.add(new SAAllianceAdData());
                callback.onSuccess(response);
            }
        });
    }
}
