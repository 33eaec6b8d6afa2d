package ad.unifiedfeed;

import android.view.View;

import com.alliance.ssp.ad.bean.Material;
import com.alliance.ssp.ad.utils.AdThreadPool;

/**
 * Click handler set on each non-null bound click view.
 */
public final class NmUnifiedFeedAdLoader$4 implements View.OnClickListener {
    public final NmUnifiedFeedAdLoader loader;
    public final Material material;

    public NmUnifiedFeedAdLoader$4(NmUnifiedFeedAdLoader adLoader, Material material) {
        this.loader = adLoader;
        this.material = material;
    }

    @Override
    public final void onClick(View v) {
        NmUnifiedFeedAdLoader adLoader = this.loader;
        // handleAdClick runs on every click. onAdClick is posted only when it returns true and a
        // listener is bound.
        if (NmUnifiedFeedAdLoader.isItemClickable(adLoader, this.material, adLoader.adData) && null != NmUnifiedFeedAdLoader.getAdView(this.loader) && null != NmUnifiedFeedAdLoader.getAdView(this.loader).interactionListener) AdThreadPool.getInstance().handler.post(this::notifyItemAdClick);
    }

    /**
     * Reads the listener again when the post runs, so a listener rebound in between is the one
     * called.
     */
    public final void notifyItemAdClick() {
        NmUnifiedFeedAdLoader.getAdView(this.loader).interactionListener.onAdClick();
    }
}
