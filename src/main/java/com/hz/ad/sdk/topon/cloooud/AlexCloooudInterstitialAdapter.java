/*
 * Adapts the ad network's interstitial AdView to the mediation interstitial interface. A load
 * checks for an Activity and for app_id and slot_id, then waits on the shared init manager before
 * it creates an AdView with a fixed 300 by 300 dp size. When the ad is ready, the listener reports
 * either a client-side bid price, if startBiddingRequest began the load, or a cache-loaded event.
 * Show, click and close events are forwarded to the impression listener, and show displays the
 * stored AdView on the given Activity.
 */
package com.hz.ad.sdk.topon.cloooud;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.open.ad.polyunion.bean.CAdInfo;
import com.open.ad.polyunion.listener.AdViewListener;
import com.open.ad.polyunion.view.AdRequestConfig;
import com.open.ad.polyunion.view.AdView;

import java.util.Map;

public class AlexCloooudInterstitialAdapter extends CustomInterstitialAdapter {
    String slotId;
    /**
     * Created inside the init success callback; isAdReady and show both rely on it being non-null.
     */
    private AdView interstialAd;
    private ATBiddingListener biddingListener;
    /**
     * Set only by startBiddingRequest and not reset here, so every later load on this instance
     * also takes the bidding branch.
     */
    boolean isC2SBidding = false;

    /**
     * Only the two ids are checked; interstitial requests use fixed sizes, so localExtras is not
     * read.
     */
    private boolean initAndVerifyRequestParams(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        String appid = ATInitMediation.getStringFromMap(serviceExtras, "app_id");
        slotId = ATInitMediation.getStringFromMap(serviceExtras, "slot_id");
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(slotId)) {
            return false;
        }

        return true;
    }


    @Override
    public void destory() {
        if(interstialAd!=null)
            interstialAd.onDestroyAd();
    }


    @Override
    public String getNetworkName() {
        return "OpenAD";
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return null;
    }

    @Override
    public String getNetworkSDKVersion() {
        return AlexCloooudInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        // The cast to Activity when the AdView is built depends on this check.
        if (!(context instanceof Activity)){
            notifyATLoadFail("","OpenAD: context must be activity");
            return;
        }
        if(!initAndVerifyRequestParams(context,serviceExtras,localExtras)){
            notifyATLoadFail("","app_id or slot_id is empty!");
            return;
        }
        // The callback runs immediately once the SDK is initialized, or later if an init attempt
        // is still running.
        AlexCloooudInitManager.getInstance().initSDK(context, serviceExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {

                //创建配置
                AdRequestConfig adRequestConfig = new AdRequestConfig.Builder().AdType(20151020)
                        .slotId(slotId)
                        .widthDp(300)
                        .heightDp(300)
                        .build();
                //创建广告
                interstialAd = new AdView((Activity)context, adRequestConfig);
                //设置广告回调
                interstialAd.setListener(new AdViewListener() {
                    @Override
                    public void onAdReady(double v) {
                        // The bid carries the SDK price v in RMB, with the current time in
                        // milliseconds as the result id and no cached ad object, posted to the
                        // network request thread.
                        if(isC2SBidding){
                            runOnNetworkRequestThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (biddingListener != null) {
                                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(v, System.currentTimeMillis() + "", null, ATAdConst.CURRENCY.RMB),
                                                null);
                                    }
                                }
                            });
                        }else {
                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded();
                            }
                        }
                    }

                    @Override
                    public void onAdDismissed(String s) {
                        // A dismissal from the SDK is reported to mediation as the interstitial
                        // closing.
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdClose();
                        }
                    }

                    @Override
                    public void onAdShow(CAdInfo cAdInfo) {
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdShow();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdClicked();
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        // Load failures use the fixed code 9999 with the SDK's message.
                        notifyATLoadFail("9999", s);
                    }
                });
            }

            @Override
            public void onFail(String errorMsg) {
                // Init failures arrive with the init manager's "code | message" text and an empty
                // code here.
                notifyATLoadFail("", errorMsg);
            }
        });

    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // The flag and listener are set before loading because onAdReady reads them. Returning
        // true only signals that the request started.
        isC2SBidding = true;

        this.biddingListener = biddingListener;

        loadCustomNetworkAd(context, serverExtras, localExtras);


        return true;
    }

    @Override
    public boolean isAdReady() {
        return interstialAd != null;
    }

    @Override
    public void show(Activity activity) {
        // Does nothing when no AdView has been created yet; otherwise the SDK shows the
        // interstitial on the Activity passed in.
        if (isAdReady()) {
            if(interstialAd!=null) {
                interstialAd.showInterstialAd(activity);

            }
        }
    }
}
