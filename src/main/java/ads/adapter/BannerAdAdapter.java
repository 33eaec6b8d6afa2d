/*
 * Base for banner adapters: it keeps the listener for banner events, sends destroy, eCPM and bid
 * win/loss calls to the BiddingAdapter defaults, and leaves subclasses to supply the banner view.
 */
package ads.adapter;

import android.view.View;

import org.jetbrains.annotations.Nullable;

/**
 * Base class for banner ad adapters.
 */
public abstract class BannerAdAdapter implements BiddingAdapter<BannerAdListener> {
    /**
     * Public and nullable, and getAdapterListener returns this same field, so subclasses must
     * null-check it before calling it.
     */
    @Nullable
    public BannerAdListener bannerListener;

    @Override
    public void setAdapterListener(@Nullable BannerAdListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void destroy() {
        BiddingAdapter.BiddingAdapterDefaults.destroyDefault(this);
    }

    @Override
    public int getEcpm() {
        return BiddingAdapter.BiddingAdapterDefaults.getEcpmDefault(this);
    }

    /**
     * The int flag and the possibly null loss value go unchanged to the shared default.
     */
    @Override
    public void notifyWinLoss(int isWin, @Nullable Integer adnLoss) {
        BiddingAdapter.BiddingAdapterDefaults.notifyWinLossDefault(this, isWin, adnLoss);
    }

    @Override
    public void notifyWinPrice(int winPrice, int lossPrice) {
        BiddingAdapter.BiddingAdapterDefaults.notifyWinPriceDefault(this, winPrice, lossPrice);
    }

    @Override
    @Nullable
    public BannerAdListener getAdapterListener() {
        return bannerListener;
    }

    /**
     * Nullable, so callers must handle the case where no view is returned.
     */
    @Nullable
    public abstract View getBannerView();
}
