/*
 * Declares the lifecycle events an ad adapter reports to its listener; several of them may throw
 * JSONException.
 */
package ads.adapter;

import com.cylelin.ads.MPAdRequestStatus;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public interface AdListener2 {
    void onAdClicked() throws JSONException;

    void onAdDismissed();

    void onAdExpired();

    /**
     * The only callback that carries data: the adapter's request status for the load that failed.
     */
    void onAdLoadFailed(@NotNull MPAdRequestStatus.AdapterAdRequestStatus adapterAdRequestStatus) throws JSONException;

    void onAdImpression() throws JSONException;

    void onAdLoaded() throws JSONException;

    void onAdPlayed() throws JSONException;
}
