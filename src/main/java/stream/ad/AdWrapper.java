package stream.ad;

import android.view.View;

import com.alliance.ssp.ad.api.stream.SAStreamAd;
import com.alliance.ssp.ad.api.stream.SAStreamAdInteractionListener;

/** One loaded pre-roll video ad as the app sees it: its view and the listener of its events. */
public class AdWrapper implements SAStreamAd {
    public View adView;
    public SAStreamAdInteractionListener adListener;

    @Override
    public View getStreamView() {
        return adView;
    }

    @Override
    public void setStreamAdInteractionListener(SAStreamAdInteractionListener listener) {
        this.adListener = listener;
    }
}
