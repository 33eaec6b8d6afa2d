/*
 * Base for in-feed adapters: it stores the listener for ad events, sends destroy, eCPM and bid
 * win/loss or price calls to the BiddingAdapter defaults, and leaves display to subclasses.
 */
package ads.adapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base class for in-feed ad adapters.
 */
public abstract class InFeedAdAdapter
        implements BiddingAdapter<InFeedAdListener> {
    /**
     * Public and nullable, and it is the field getAdapterListener returns, so callers must check
     * for null.
     */
    @Nullable
    public InFeedAdListener adapterListener;

    @Override
    public void setAdapterListener(@Nullable InFeedAdListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public void destroy() {
        BiddingAdapter.BiddingAdapterDefaults.destroyDefault(this);
    }

    @Nullable
    @Override
    public InFeedAdListener getAdapterListener() {
        return adapterListener;
    }

    @Override
    public int getEcpm() {
        return BiddingAdapter.BiddingAdapterDefaults.getEcpmDefault(this);
    }

    @Override
    public void notifyWinLoss(int isWin, @Nullable Integer adnLoss) {
        BiddingAdapter.BiddingAdapterDefaults.notifyWinLossDefault(this, isWin, adnLoss);
    }

    /**
     * Both prices pass unchanged to the shared default for handling.
     */
    @Override
    public void notifyWinPrice(int winPrice, int lossPrice) {
        BiddingAdapter.BiddingAdapterDefaults.notifyWinPriceDefault(this, winPrice, lossPrice);
    }

    /**
     * Subclasses show the ad using the given view configuration, which must not be null.
     */
    abstract public void showInFeedAdView(@NotNull AdViewConfig adViewConfig);
}
