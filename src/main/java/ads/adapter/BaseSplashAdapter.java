package ads.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylelin.base.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base class for splash adapters. The splash is shown into the publisher's view group; the
 * config's click-area expansion (percent of the screen height, from the placement's spec) tells
 * native-rendered splashes how tall their clickable strip is.
 */
public abstract class BaseSplashAdapter implements BiddingAdapter<InterstitialAdListener2> {
    @Nullable
    public InterstitialAdListener2 adapterListener;

    /** Percent of the screen height that is clickable (0 = the adapter's own button only). */
    protected int clickAreaExpansion;

    /** Countdown of a self-rendered splash, in ms. */
    protected long mTotalTime = 5000;

    /** The screen height in px, looked up on the first show that needs it. */
    protected int sereenHeight;

    /** The self-rendered splash view, as tall as the publisher's container (the whole height while unmeasured). */
    @NotNull
    protected View createNativeAdView(@NotNull Context context, int height) {
        View view = LayoutInflater.from(context).inflate(R.layout.splash_native_ad_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setClickAreaExpansion(int clickAreaExpansion) {
        this.clickAreaExpansion = clickAreaExpansion;
    }

    public int getClickAreaExpansion() {
        return clickAreaExpansion;
    }

    public abstract void showSplashAdView(@NotNull AdViewConfig adViewConfig);

    @Override
    public void setAdapterListener(@Nullable InterstitialAdListener2 adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    @Nullable
    public InterstitialAdListener2 getAdapterListener() {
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
