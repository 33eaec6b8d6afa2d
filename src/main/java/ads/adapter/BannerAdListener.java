/*
 * Adds banner-specific loaded and failed callbacks to the base ad listener events.
 */
package ads.adapter;

import org.json.JSONException;

public interface BannerAdListener extends AdListener2 {
    void onBannerFailed() throws JSONException;

    void onBannerLoaded() throws JSONException;
}
