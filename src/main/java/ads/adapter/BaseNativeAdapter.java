package ads.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Base class for self-rendered native adapters: the publisher lays out the ad's material and
 * registers its container and clickable views; the adapter supplies the media (video) view and,
 * where the network has one, a shake view.
 */
public abstract class BaseNativeAdapter implements BiddingAdapter<VideoAdListener> {
    @Nullable
    public VideoAdListener adapterListener;

    @Nullable
    public abstract View getMediaView();

    @Nullable
    public abstract View getShakeView();

    /** The loaded ad's material for the publisher's own rendering; null before a load. */
    @Nullable
    public abstract com.cylelin.ads.MPNativeData getNativeAdData();

    public abstract void registerNativeView(@Nullable ViewGroup adView, @Nullable List<View> clickViews,
                                            @Nullable List<View> closeViews, @Nullable List<View> directDownloadViews);

    /** The network's download-confirmation dialog handler, where it has one. */
    @Nullable
    public app.download.AdRenderer getDownloadDialogClickListener() {
        return null;
    }

    /** Video controls of a video ad; networks without them leave these as they are. */
    public void startVideo() {
    }

    public void pauseVideo() {
    }

    public void stopVideo() {
    }

    public void resume() {
    }

    public void pause() {
    }

    @Override
    public void setAdapterListener(@Nullable VideoAdListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    @Nullable
    public VideoAdListener getAdapterListener() {
        return this.adapterListener;
    }

    @Override
    public void destroy() {
        BiddingAdapter.BiddingAdapterDefaults.destroyDefault(this);
    }

    @Override
    public int getEcpm() {
        return BiddingAdapter.BiddingAdapterDefaults.getEcpmDefault(this);
    }

    @Override
    public void notifyWinLoss(int isWin, @Nullable Integer adnLoss) {
        BiddingAdapter.BiddingAdapterDefaults.notifyWinLossDefault(this, isWin, adnLoss);
    }

    @Override
    public void notifyWinPrice(int winPrice, int lossPrice) {
        BiddingAdapter.BiddingAdapterDefaults.notifyWinPriceDefault(this, winPrice, lossPrice);
    }
}
