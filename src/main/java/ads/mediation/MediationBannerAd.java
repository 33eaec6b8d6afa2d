/*
 * Wraps one platform-specific native ad adapter behind the AdItem interface and forwards every
 * call to it. The constructor picks the adapter from MediationManager's platform string; only
 * "MEDIA_TOP_ON" yields one. With "MEDIA_TOBID" or any other value, adapter stays null, so all
 * methods do nothing, isLoaded and isValid return false and getAdInfo returns null.
 */
package ads.mediation;

import adcore.AdBaseListener;

import ad.interfaces.AdItem;
import feedad.FeedAdsListener;

import ad.network.TopOnNativeAdapter;

import daldaDor.AdBizStatManager2;

import ad.video.AdListenerForwarder;

import ad.video.AdSpaceCallbackWrapper;

import app.adsdk.AdModels2;

import android.app.Activity;

public class MediationBannerAd implements AdItem {
    /**
     * Kept only as given to the constructor; no method here reads it.
     */
    public String placementId;
    public AdItem adapter;

    public MediationBannerAd(Activity activity, String slotId, String channel) {
        placementId = slotId;
        // String equality decides the platform, so any other spelling leaves adapter null.
        if (MediationManager.getMediaPlatform().equals("MEDIA_TOP_ON")) {
            adapter = new TopOnNativeAdapter(activity, slotId, channel);
        } else if (MediationManager.getMediaPlatform().equals("MEDIA_TOBID")) {
            // no banner adapter for this platform
        }
    }

    @Override
    public void setBannerSize(int width, int height) {
        if (null != adapter) {
            adapter.setBannerSize(width, height);
        }
    }

    @Override
    public void setAutoRefresh(int second) {
        if (null != adapter) {
            adapter.setAutoRefresh(second);
        }
    }

    @Override
    public void destroy() {
        if (null != adapter) {
            adapter.destroy();
        }
    }

    @Override
    public boolean isLoaded() {
        if (null != adapter) {
            return adapter.isLoaded();
        }
        return false;
    }

    @Override
    public boolean isValid() {
        if (null != adapter) {
            return adapter.isValid();
        }
        return false;
    }

    @Override
    public void load() {
        if (null != adapter) {
            adapter.load();
            // The load timestamp is recorded only when an adapter exists and after load has been
            // called on it.
            AdBizStatManager2.getInstance().setBannerLoadTime(System.currentTimeMillis());
        }
    }

    @Override
    public void setAdListener(FeedAdsListener listener) {
        if (null != adapter) {
            // The caller's listener is wrapped in AdListenerForwarder rather than handed over
            // directly.
            adapter.setAdListener(new AdListenerForwarder(listener));
            // This also sets a space-callback wrapper with a null listener, as setEventListener
            // does with its listener, so whichever of the two methods runs last decides which
            // wrapper the adapter receives.
            adapter.setEventListener(new AdSpaceCallbackWrapper("nativeExpress", null));
        }
    }

    @Override
    public void setEventListener(AdBaseListener listener) {
        if (null != adapter) {
            adapter.setEventListener(new AdSpaceCallbackWrapper("nativeExpress", listener));
        }
    }

    @Override
    public AdModels2 getAdInfo() {
        if (null != adapter) {
            return adapter.getAdInfo();
        }
        return null;
    }

}
