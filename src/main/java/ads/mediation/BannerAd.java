package ads.mediation;

import app.bridge.BannerAdProxy;
import app.bridge.BannerBridge;
import app.bridge.BannerListener;
import ad.video.AdSpaceCallbackWrapper;
import ad.video.BannerAdController;
import adcore.AdBaseListener;
import app.adsdk.AdModels2;
import daldaDor.AdBizStatManager2;
import ad.gromore.reward.WindMillBannerAdapter;
import ad.network.TopOnBannerAd;

import android.app.Activity;
import android.view.View;

/**
 * Forwards BannerAdapter calls to a TOP_ON or TOBID banner. When neither platform matches, queries
 * return false or null and the other calls do nothing.
 */
public class BannerAd implements BannerBridge {

    public String adId;
    public BannerAdProxy delegate;
    private AdBaseListener bidResultListener;

    public BannerAd(Activity activity, String placeId) {
        // Delegates with an empty cpmPrice.
        this(activity, placeId, "");
    }

    public BannerAd(Activity activity, String placeId, String cpmPrice) {
        this.adId = placeId;
        if (MediationManager.getMediaPlatform().equals(MediationManager.PLATFORM_TOP_ON)) {
            delegate = new TopOnBannerAd(activity, placeId, cpmPrice);
        } else if (MediationManager.getMediaPlatform().equals(MediationManager.PLATFORM_TOBID)) {
            delegate = new WindMillBannerAdapter(activity, placeId, cpmPrice);
        }
    }

    @Override
    public void destroy() {
        if (delegate != null) {
            delegate.destroy();
        }
        // Cleared after destroy, so later calls become no-ops and isLoaded and isValid return
        // false.
        delegate = null;
        adId = null;
    }

    @Override
    public View getBannerView() {
        if (delegate != null) {
            return delegate.getBannerView();
        }
        return null;
    }

    @Override
    public boolean isLoaded() {
        if (delegate != null) {
            return delegate.isLoaded();
        }
        return false;
    }

    @Override
    public boolean isValid() {
        if (delegate != null) {
            return delegate.isValid();
        }
        return false;
    }

    @Override
    public void setBannerListener(BannerListener adListener) {
        if (delegate != null) {
            delegate.setSdkBannerAd(new BannerAdController(adListener));
            // Installs a "banner" load wrapper carrying the bid-result listener, if one was set.
            // setBidResultListener installs one through the same setter.
            delegate.setSdkLoadListener(new AdSpaceCallbackWrapper("banner", bidResultListener));
        }
    }

    @Override
    public void load() {
        if (delegate != null) {
            delegate.load();
            //设置请求时间
            AdBizStatManager2.getInstance().setBannerLoadTime(System.currentTimeMillis());
        }

    }

    @Override
    public void setBidResultListener(AdBaseListener adBaseListener) {
        bidResultListener = adBaseListener;
        if (delegate != null) {
            delegate.setSdkLoadListener(new AdSpaceCallbackWrapper("banner",adBaseListener));
        }
    }

    @Override
    public AdModels2 getAdReportInfo() {
        if (delegate!=null){
            return delegate.getAdReportInfo();
        }
        return null;
    }
}
