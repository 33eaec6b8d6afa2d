package ad.unifiedfeed;

import android.view.View;

import com.alliance.ssp.ad.utils.AdThreadPool;

/**
 * Reports exposure on every attach of the container, so detaching and re-attaching it reports
 * again.
 */
public final class NmUnifiedFeedAdLoader$1 implements View.OnAttachStateChangeListener {
    public final NmUnifiedFeedAdLoader loader;

    public NmUnifiedFeedAdLoader$1(NmUnifiedFeedAdLoader adLoader) {
        loader = adLoader;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        // onAdShow is posted only when a listener is bound. The exposure report below runs either
        // way.
        if (null != NmUnifiedFeedAdLoader.getAdView(this.loader) && null != NmUnifiedFeedAdLoader.getAdView(this.loader).interactionListener) {
            AdThreadPool.getInstance().handler.post(this::notifyAdShow);
        }
        NmUnifiedFeedAdLoader.reportAdEvent(loader, "", "", loader.adData);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }

    public final void notifyAdShow() {
        NmUnifiedFeedAdLoader.getAdView(loader).interactionListener.onAdShow();
    }
}
