// Stand-in for com.alliance.ssp.ad.api.stream.SAStreamAd (Alliance/NM SSP): a loaded pre-roll video
// ad: its view, and the listener of its events.
package com.alliance.ssp.ad.api.stream;

import android.view.View;

public interface SAStreamAd {
    View getStreamView();

    void setStreamAdInteractionListener(SAStreamAdInteractionListener listener);
}
