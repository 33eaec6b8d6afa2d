/*
 * Bridges a WindMill custom native ad slot to YdSDK mixed native loading. loadAd reads an optional
 * width and height from localExtra and requests one ad with an express width and auto height. A
 * loaded ad is wrapped, together with a new LinearLayout container, in an ExpressNativeAdData, and
 * the list and the ad's eCPM go to the LoadListener; otherwise an error goes there. The nativeAd
 * field and the ads list are shared state: the bid calls act only once an ad has loaded, isAdReady
 * and getAdList read the list, and destroy releases both.
 */
package adapter.flnative;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fl.saas.api.AdParams;
import com.fl.saas.api.mixNative.NativeAd;
import com.fl.saas.api.mixNative.NativeLoadListener;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.ydsdk.api.YdSDK;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.base.WMLogUtil;
import com.windmill.sdk.custom.WMCustomNativeAdapter;
import com.windmill.sdk.natives.WMNativeAdData;

import app.storage.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlNativeAdapter extends NativeAdLoader {

    private String tag = getClass().getSimpleName();
    private WMCustomNativeAdapter customAdapter;
    private NativeAd nativeAd;
    private List<WMNativeAdData> ads = new ArrayList<>();
    /**
     * Width in dp used both for the request and for the container. A value set by one loadAd call
     * carries into later calls, because it is not reset before parsing.
     */
    public float expressWidth = 340;
    public float expressHeight = 0;
    private NativeAdLoader.LoadListener callback;

    public FlNativeAdapter(WMCustomNativeAdapter customAdapter, NativeAdLoader.LoadListener callback) {
        this.customAdapter = customAdapter;
        this.callback = callback;
    }

    /**
     * Reports a lost auction to the loaded ad with the winner price truncated to an int, so 12.9
     * is sent as 12. Nothing is sent before an ad has loaded.
     */
    @Override
    public void notifyBidResult(double winnerPrice, String secondPrice, String secondBiddingTag) {
        if (nativeAd != null) {
            nativeAd.biddingResultUpload(false, (int) winnerPrice, 0);
        }
    }

    /**
     * Reports a win, with the price truncated toward zero in the same way.
     */
    @Override
    public void setBidPrice(double bidPrice) {
        if (nativeAd != null) {
            nativeAd.biddingResultUpload(true, (int) (bidPrice), 0);
        }
    }

    @Override
    public void loadAd(final Context context, final String codeId, Map<String, Object> localExtra, final Map<String, Object> deliverExtra) {
        try {
            // Emptying the list first drops the previous load's ad, so isAdReady stays false until
            // this request succeeds.
            ads.clear();
            if (localExtra != null) {
                try {
                    // A missing or zero value keeps the current width: "320" sets 320, while "0"
                    // leaves it unchanged.
                    Object expressViewWidthObject = localExtra.get("ad_key_width");
                    // A value that does not parse as a number makes the catch below reset the
                    // width to 360, not the field default of 340.
                    if (expressViewWidthObject != null && Float.parseFloat(String.valueOf(expressViewWidthObject)) != 0) {
                        expressWidth = Float.parseFloat(String.valueOf(expressViewWidthObject));
                    }
                    Object expressViewHeightObject = localExtra.get("ad_key_height");
                    if (expressViewHeightObject != null && Float.parseFloat(String.valueOf(expressViewHeightObject)) != 0) {
                        expressHeight = Float.parseFloat(String.valueOf(expressViewHeightObject));
                    }
                } catch (Exception e) {
                    Log.d(WMLogUtil.TAG, "expressViewWidth:" + e.getMessage());
                    // Width and height share one try block, so a bad height that follows a good
                    // width still resets the width to 360.
                    expressWidth = 360;
                    expressHeight = 0;
                }
            }
            Log.d(WMLogUtil.TAG, "expressViewWidth:" + expressWidth + "  " + expressHeight);
            // Only the width and the auto-height flag go into the request; expressHeight is logged
            // but not passed on.
            AdParams adParams = new AdParams.Builder(codeId)
                    .setExpressAutoHeight()
                    .setExpressWidth(expressWidth)
                    .build();


            // The result arrives through this listener. The outer catch only covers exceptions
            // thrown while the request is started, not failures reported later through onAdFailed.
            YdSDK.loadMixNative(customAdapter.getContext(), adParams, new NativeLoadListener() {

                @Override
                public void onNativeAdLoaded(NativeAd ad) {
                    if (ad != null) {
                        nativeAd = ad;
                        LinearLayout container = new LinearLayout(customAdapter.getContext());
                        // The dp width is truncated before conversion to pixels, so 340.7 becomes
                        // 340 dp, and the height wraps its content.
                        container.setLayoutParams(new ViewGroup.LayoutParams(
                                DisplayUtils.dp2px(context, (int) (expressWidth)),
                                ViewGroup.LayoutParams.WRAP_CONTENT

                        ));
                        ExpressNativeAdData adData = new ExpressNativeAdData(context, nativeAd, customAdapter, container);
                        ads.add(adData);
                        if (callback != null) {
                            // The list holds this single wrapped ad, and the ad's eCPM is passed
                            // as its price.
                            callback.onNativeAdLoadSuccess(ads, ad.getECPM());
                        }
                    } else {
                        if (callback != null) {
                            // A null ad is reported as a load failure with the adapter-load error
                            // code and the code id in the message.
                            WMAdapterError adapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),
                                    "ads is null or size be 0 " + codeId);
                            callback.onNativeAdFailToLoad(adapterError);

                        }
                    }
                }

                @Override
                public void onAdFailed(YdError ydError) {
                    Log.i(tag, "-----------onError---------:" + ydError.getCode());
                    if (callback != null) {
                        // Keeps the SDK's own error code and appends the code id to its message.
                        WMAdapterError adapterError = new WMAdapterError(ydError.getCode(),
                                ydError.getMsg()+" codeId "+codeId);
                        callback.onNativeAdFailToLoad(adapterError);
                    }

                }

            });
        } catch (Throwable e) {
            if (callback != null) {
                callback.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
            }
        }
    }

    @Override
    public boolean isAdReady() {
        return !ads.isEmpty();
    }

    @Override
    public List<WMNativeAdData> getAdList() {
        // Returns the field itself, so destroy or the next loadAd empties the list a caller
        // already holds.
        return ads;
    }

    @Override
    public void destroy() {
        // The loaded ad is released and the list is emptied, so isAdReady returns false.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        ads.clear();
    }
}
