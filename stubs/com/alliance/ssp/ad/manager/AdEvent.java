// Stand-in for com.alliance.ssp.ad.manager.AdEvent (Alliance/NM SSP): the event record of one ad request.
package com.alliance.ssp.ad.manager;

public class AdEvent {
    /** The pre-roll video ad view of the request, when it is one. */
    public Object streamView;
}
