/*
 * Abstract contract for native ad loaders: loadAd starts a load for a placement using local and
 * server extras, and results are reported through LoadListener, while isAdReady and getAdList
 * expose what loaded, beside bidding hooks and destroy.
 */
package adapter.flnative;

import android.content.Context;

import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public abstract class NativeAdLoader {

    public interface LoadListener {
        void onNativeAdLoadSuccess(List<WMNativeAdData> nativeAdRenders, Object o);
        void onNativeAdFailToLoad(WMAdapterError error);
    }

    public abstract void loadAd(Context context, String placementId, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract boolean isAdReady();

    public abstract List<WMNativeAdData> getAdList();

    public abstract void destroy();

    public abstract void setBidPrice(double price);

    public abstract void notifyBidResult(double winnerPrice, String winnerPlatform, String reason);
}
