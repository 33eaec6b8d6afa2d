// Stand-in for com.alliance.ssp.ad.api.stream.SAStreamAdInteractionListener (Alliance/NM SSP): the
// events of a shown pre-roll video ad.
package com.alliance.ssp.ad.api.stream;

public interface SAStreamAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onAdError(int code, String message);
}
