package app.bridge;

import adsdk.AdError;
import adsdk.AdInfo;

/**
 * 横幅广告回调监听
 */
public interface BannerListener {

    /**
     * 加载成功回调
     */
    void onBannerLoaded();

    /**
     * Reports a click on the banner; the exposure callback below reports it being shown.
     */
    void onBannerClicked();

    void onBannerExposed();

    void onBannerBidFailed(AdError error);

    void onBannerBidSuccess(AdError error);

    void setBannerAdapter(AdInfo adInfo);
}
