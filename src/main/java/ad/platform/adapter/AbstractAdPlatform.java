/*
 * Base for ad platform adapters: getAdPlatformType forwards to the subclass's getPlatformType, and
 * destroy does nothing unless overridden.
 */
package ad.platform.adapter;

import com.alliance.ssp.ad.api.BaseAllianceAd;

public abstract class AbstractAdPlatform implements BaseAllianceAd {
    /**
     * Returned as-is by getECPM; stays empty until a subclass or caller assigns it.
     */
    public String ecpm = "";

    public abstract String getPlatformType();

    @Override
    public void destroy() {
    }

    @Override
    public String getAdPlatformType() {
        return getPlatformType();
    }

    @Override
    public String getECPM() {
        return this.ecpm;
    }
}
