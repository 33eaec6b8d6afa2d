// Stand-in for com.alliance.ssp.ad.api.stream.SAStreamAdLoadListener (Alliance/NM SSP pre-roll video).
package com.alliance.ssp.ad.api.stream;

public interface SAStreamAdLoadListener {
    void onError(int code, String message);

    void onStreamAdLoad(SAStreamAd ad);
}
