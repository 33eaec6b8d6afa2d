/*
 * Adapts the ad network's native ads to the mediation native interface. A load checks for an
 * Activity and for app_id and slot_id, then waits on the shared init manager before it requests
 * one ad through a NativeAd. Each returned response is wrapped as an AlexOpenADNativeAd and passed
 * to notifyLoadSuccess. There the path splits on whether startBiddingRequest began the load: in
 * bidding mode the first response's price goes to the bidding listener together with the first
 * wrapped ad. Otherwise all wrapped ads go to the load listener. An empty result is reported as a
 * load failure.
 */
package com.hz.ad.sdk.topon.cloooud;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.device.info.DisplayDensityUtil;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.open.ad.polyunion.listener.NativeAdsListener;
import com.open.ad.polyunion.view.AdRequestConfig;
import com.open.ad.polyunion.view.NativeAd;
import com.open.ad.polyunion.view.NativeAdsResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlexCloooudNativeAdapter extends CustomNativeAdapter {

    String slotId;

    /**
     * Requested width in pixels from localExtras key_width, converted to dp for the request;
     * height is stored but the request passes 0.
     */
    private int width;
    private int height;
    private ATBiddingListener biddingListener;
    /**
     * Set only by startBiddingRequest and not cleared here, so later loads on this instance stay
     * in bidding mode.
     */
    boolean isC2SBidding = false;

    /**
     * Assigns slotId and both sizes before checking, then returns false when app_id or slot_id is
     * null or empty.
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
    /**
     * Empty because the NativeAd is held only in a local variable, so the adapter keeps no SDK
     * object to release.
     */
    @Override
    public void destory() {
    }

    @Override
    public String getNetworkName() {
        return "OpenAD";
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return AlexCloooudInitManager.getInstance().getNetworkVersion();
    }

    /**
     * 加载广告的方法
     */
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        // Rejects non-Activity contexts before any parameters are read.
        if (!(context instanceof Activity)){
            notifyATLoadFail("","OpenAD: context must be activity");
            return;
        }
        if(!initAndVerifyRequestParams(context,serviceExtras,localExtras)){
            notifyATLoadFail("","app_id or slot_id is empty!");
            return;
        }
        // onSuccess runs immediately if init already succeeded, or when a pending attempt
        // completes.
        AlexCloooudInitManager.getInstance().initSDK(context, serviceExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                Util.getScreenSizeInDP(context);

                // Requests a single ad with video muted and autoplay set to ALWAYS. Width is
                // DisplayDensityUtil.pxToDp of key_width with no margin, so a conversion result of
                // 360 requests 360.
                AdRequestConfig configs = new AdRequestConfig.Builder().AdType(20151020)
                        .slotId(slotId)
                        .isVideoVoiceOn(false)
                        .requestCount(1)
                        .widthDp(DisplayDensityUtil.pxToDp(context, width) )
                        .heightDp(0)
                        .videoAutoPlayPolicy(AdRequestConfig.VideoAutoPlayPolicy.ALWAYS)
                        .showDownloadConfirmDialog(true)  //非wifi网络是否二次弹窗提示用户
                        .build()
                        ;
                // The NativeAd is not stored in a field; only its listener keeps the load going.
                NativeAd nativeAd = new NativeAd(context, configs);
                nativeAd.setListener(new NativeAdsListener() {
                    @Override
                    public void onAdFailed(String s) {
                        Log.e("CLOOOUDAD", "NativeAd onAdFailed: " + s);
                        // SDK failures are reported with the fixed code 9999.
                        notifyATLoadFail("9999", s);
                    }

                    @Override
                    public void onAdReady(List<NativeAdsResponse> list) {
                        // A null or empty list is treated as a failure rather than a success with
                        // no ads.
                        if (list == null || list.size() == 0) {
                            notifyATLoadFail("9999", "没有返回数据");
                        } else {
                            NativeAdsResponse nativeAdsResponse = list.get(0);
                            // The whole list is wrapped, not just the first entry, so a multi-ad
                            // response yields several mediation ads.
                            loadSelfRenderFeedAd(context, list);
                        }
                    }
                });
            }

            @Override
            public void onFail(String errorMsg) {
                // Init failures carry the init manager's "code | message" text with an empty code
                // here.
                notifyATLoadFail("", errorMsg);
            }
        });

    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // The flag and listener must be set before loading, because notifyLoadSuccess reads them
        // to choose the bidding path. Returning true only means the request was started.
        isC2SBidding = true;

        this.biddingListener = biddingListener;

        loadCustomNetworkAd(context, serverExtras, localExtras);


        return true;
    }

    /**
     * 加载自渲染信息流广告
     *
     * @param context
     * @param nativeADDataRefList 拉取成功返回的广告信息
     */
    private void loadSelfRenderFeedAd(Context context, List<? extends NativeAdsResponse> nativeADDataRefList) {
        // Wraps every response in order, so index 0 of ads matches index 0 of the response list
        // that notifyLoadSuccess reads the price from.
        List<CustomNativeAd> ads = new ArrayList<>();
        for (NativeAdsResponse nativeADDataRef : nativeADDataRefList) {
            AlexOpenADNativeAd openADNativeAd = new AlexOpenADNativeAd(context, nativeADDataRef);
            ads.add(openADNativeAd);
        }

        notifyLoadSuccess(nativeADDataRefList, ads.toArray(new CustomNativeAd[ads.size()]));


    }

    /**
     * Needs both lists non-empty; otherwise it reports "Ad list is empty." with an empty code.
     */
    private void notifyLoadSuccess(List<? extends NativeAdsResponse> fetchAdList, final CustomNativeAd... openADNativeAds) {
        if (fetchAdList.size() != 0 && openADNativeAds.length != 0) {
            if (isC2SBidding) {
                // In bidding mode only the first response and first wrapped ad are used; the price
                // is read on the network request thread and reported in RMB with the current time
                // in milliseconds as the result id.
                NativeAdsResponse nativeADDataRef = fetchAdList.get(0);
                runOnNetworkRequestThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any throwable raised while reading the price or reporting the bid is
                        // caught, and in that case no bid result is sent.
                        try {
                            if (biddingListener != null) {
                                double eCPMLevel = nativeADDataRef.getPrice();

                                Log.e("CLOOOUD_POLY", "run: "+eCPMLevel);

                                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(eCPMLevel, System.currentTimeMillis() + "", null, ATAdConst.CURRENCY.RMB), openADNativeAds[0]);
                            }
                        } catch (Throwable e) {

                        }
                    }
                });
            } else {
                if (mLoadListener != null) {
                    // Outside bidding, every wrapped ad is handed to the load listener at once.
                    mLoadListener.onAdCacheLoaded(openADNativeAds);
                }
            }
        } else {
            notifyATLoadFail("", "Ad list is empty.");
        }
    }

}
