/*
 * Holds the interaction listener shared by banner ads built on the platform adapter base; it
 * starts null, and each setBannerAdInteractionListener call replaces it.
 */
package app.banner;

import ad.platform.adapter.AbstractAdPlatform;

import com.alliance.ssp.ad.api.banner.SABannerAd;
import com.alliance.ssp.ad.api.banner.SABannerAdInteractionListener;

public abstract class BannerAdBase extends AbstractAdPlatform implements SABannerAd {
    public SABannerAdInteractionListener interactionListener;

    public BannerAdBase() {
        this.interactionListener = null;
    }

    @Override
    public void setBannerAdInteractionListener(SABannerAdInteractionListener sABannerAdInteractionListener) {
        this.interactionListener = sABannerAdInteractionListener;
    }
}
