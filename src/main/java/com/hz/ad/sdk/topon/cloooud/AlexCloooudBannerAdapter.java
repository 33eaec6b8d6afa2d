/*
 * Adapts the ad network's banner AdView to the mediation banner interface. loadCustomNetworkAd
 * checks for an Activity and for app_id and slot_id, then waits on the shared init manager before
 * it builds an AdView and attaches a listener. When the ad is ready, the listener reports one of
 * two things: a client-side bid price if startBiddingRequest began the load, or else a plain
 * cache-loaded event. Show and click events go to the impression listener. mBannerView is replaced
 * on every successful load and is what getBannerView hands back.
 */
package com.hz.ad.sdk.topon.cloooud;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.device.info.DisplayDensityUtil;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.open.ad.polyunion.bean.CAdInfo;
import com.open.ad.polyunion.listener.AdViewListener;
import com.open.ad.polyunion.view.AdRequestConfig;
import com.open.ad.polyunion.view.AdView;

import java.util.Map;

public class AlexCloooudBannerAdapter extends CustomBannerAdapter {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Set by initAndVerifyRequestParams and returned as the placement id, so it is null until the
     * first load reads serviceExtras.
     */
    String slotId;
    private AdView mBannerView;

    /**
     * Requested banner width in pixels from localExtras key_width; it is converted to dp when the
     * request is built.
     */
    private int width;
    private int height;
    private ATBiddingListener biddingListener;
    /**
     * Set to true only by startBiddingRequest and not reset in this class, so it stays true for
     * any later load on this instance.
     */
    boolean isC2SBidding = false;

    /**
     * Stores slotId, width and height before validating, so they are assigned even when the check
     * fails; returns false if either id is null or empty.
     */
    private boolean initAndVerifyRequestParams(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        String appid = ATInitMediation.getStringFromMap(serviceExtras, "app_id");
        slotId = ATInitMediation.getStringFromMap(serviceExtras, "slot_id");
        width = ATInitMediation.getIntFromMap(localExtras, "key_width");
        height = ATInitMediation.getIntFromMap(localExtras, "key_height");
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(slotId)) {
            return false;
        }

        return true;
    }


    @Override
    public void destory() {
        // Null until an init callback has created the view, so destroying before any load does
        // nothing.
        if(mBannerView!=null)
            mBannerView.onDestroyAd();
    }

    @Override
    public View getBannerView() {
        Log.e("CLOOOUD_POLY", "getBannerView: "+(mBannerView == null));
        return mBannerView;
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
        // The AdView constructor below takes an Activity, and the cast there depends on this
        // check.
        if (!(context instanceof Activity)){
            notifyATLoadFail("","context must be activity");
            return;
        }
        if(!initAndVerifyRequestParams(context,serviceExtras,localExtras)){
            notifyATLoadFail("","app_id or slot_id is empty!");
            return;
        }
        // The callback runs at once if the SDK is already initialized, or later when a pending
        // init finishes; onFail receives a "code | message" string built by the init manager.
        AlexCloooudInitManager.getInstance().initSDK(context, serviceExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                Log.e("CLOOOUD_POLY", "onSuccess: ");

                Util.getScreenSizeInDP(context);


                // Width is DisplayDensityUtil.pxToDp of key_width minus 20; if the conversion
                // gives 360, the request asks for 340. Height is passed as 0 and bannerInterval as
                // 30.
                AdRequestConfig adRequestConfig = new AdRequestConfig.Builder().AdType(20151018)
                        .slotId(slotId)
                        .widthDp(DisplayDensityUtil.pxToDp(context, width) - 20)
                        .heightDp(0)
                        .bannerInterval(30)
                        .build();
                //创建广告
                mBannerView = new AdView((Activity)context, adRequestConfig);
                //设置广告回调
                mBannerView.setListener(new AdViewListener() {
                    @Override
                    public void onAdReady(double v) {
                        Log.e("CLOOOUD_POLY", "onAdReady: "+isC2SBidding);
                        // In bidding mode the price v is reported in RMB, with the current time in
                        // milliseconds as the result id and no cached ad object. The call is
                        // posted to the network request thread.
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
                            // Outside bidding, readiness is reported only as a cache-loaded event,
                            // with no price.
                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded();
                            }
                        }
                    }

                    @Override
                    public void onAdDismissed(String s) {

                    }

                    @Override
                    public void onAdShow(CAdInfo cAdInfo) {
                        Log.e("CLOOOUD_POLY", "onAdShow: ");
                        if (mImpressionEventListener != null) {
                            mImpressionEventListener.onBannerAdShow();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (mImpressionEventListener != null) {
                            mImpressionEventListener.onBannerAdClicked();
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        // Every network load failure is reported with the fixed code 9999 and the
                        // SDK's message.
                        notifyATLoadFail("9999", s);
                    }
                });
            }

            @Override
            public void onFail(String errorMsg) {
                // Init failures reach the mediation layer with an empty code; the code the init
                // manager uses is already inside errorMsg.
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
        // The flag and listener must be set before the load starts, because onAdReady reads them
        // to pick the bidding branch. Returning true only means a request was started; the bid
        // result arrives later through the listener.
        isC2SBidding = true;

        this.biddingListener = biddingListener;

        loadCustomNetworkAd(context, serverExtras, localExtras);


        return true;
    }
}
