/*
 * Base for full-screen adapters: it keeps the listener for ad events, sends destroy, eCPM and
 * bid-result calls to the BiddingAdapter defaults, and requires subclasses to report readiness and
 * to show the ad.
 */
package ads.adapter;

import org.jetbrains.annotations.Nullable;

public abstract class FullScreenAdAdapter implements BiddingAdapter<FullScreenAdListener> {
    /**
     * Nullable; getAdapterListener returns this field, so null means no listener has been set.
     */
    @Nullable
    public FullScreenAdListener adapterListener;

    public abstract boolean isReady();

    public abstract void show();

    @Override
    public void setAdapterListener(@Nullable FullScreenAdListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public void destroy() {
        BiddingAdapter.BiddingAdapterDefaults.destroyDefault(this);
    }

    @Override
    @Nullable
    public FullScreenAdListener getAdapterListener() {
        return this.adapterListener;
    }

    @Override
    public int getEcpm() {
        return BiddingAdapter.BiddingAdapterDefaults.getEcpmDefault(this);
    }

    /**
     * Passes the win flag and the optional loss value unchanged to the shared default.
     */
    @Override
    public void notifyWinLoss(int isWin, @Nullable Integer adnLoss) {
        BiddingAdapter.BiddingAdapterDefaults.notifyWinLossDefault(this, isWin, adnLoss);
    }

    @Override
    public void notifyWinPrice(int winPrice, int lossPrice) {
        BiddingAdapter.BiddingAdapterDefaults.notifyWinPriceDefault(this, winPrice, lossPrice);
    }
}
