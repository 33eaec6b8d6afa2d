/*
 * Adapts a WindMill native feed ad request to the AdSpace interface. Callers set size, refresh
 * interval and load callback before load(), because loadNativeAd reads size and interval only when
 * it first builds the WMNativeAd, and later loads reuse that object. The SDK listener updates the
 * loading and loaded flags shared with AdBase. It hands the callback either an AdError2 or one
 * sigmob.AdLoader per returned ad item.
 */
package ad.gromore.reward;

import ad.base.AdBase;

import ad.api.AdLoadCallback;
import ad.api.AdSpace;
import ad.api.AdView2;
import app.adsdk.AdModels2;
import app.adsdk.AdError2;
import app.token.DeviceInfoUtils;
import adcore.AdBaseListener;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.hz.ad.sdk.type.HZAdType;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SigmobFeedAdapter extends AdBase implements AdSpace {
    public String placeId;
    public String extras;
    public String logTag = "sigmob[feed] ===>";

    public int adWidth;
    public int adHeight;

    public int refreshInterval;
    public AdLoadCallback callback;
    public WMNativeAd nativeAd;

    /**
     * Only a weak reference to the activity is kept, and activityRef.get() is read at load time
     * rather than here, both for the default width and for the WMNativeAd constructor.
     */
    public SigmobFeedAdapter(Activity activity, String placeId, String extras) {
        super(placeId, HZAdType.FEED.indexOf(), extras);

        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.extras = extras;
    }


    /**
     * Converts the screen width from pixels to dp and rounds to the nearest value by adding 0.5
     * before the int cast; for example 1080 px at density 3.0 gives 360.5, cast to 360.
     */
    public static int getScreenWidthDp(Context context) {
        return (int) ((float) context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * 你的广告view宽高
     */
    @Override
    public void setSize(int width, int height) {
        this.adWidth = width;
        this.adHeight = height;
    }


    /**
     * Request options and the WMNativeAd are built only on the first call or after destroy() has
     * cleared nativeAd, so size or interval changes made afterwards do not reach the SDK.
     */
    public final void loadNativeAd() {
        if (nativeAd == null) {

            // 未设置宽度时，默认取屏幕宽度(dp)减20
            if (adWidth == 0) {
                // With the 360 dp example screen this yields an ad width of 340.
                adWidth = getScreenWidthDp(activityRef.get()) - 20;
            }


            if (adHeight == 0) {
                adHeight = 0;
            }

            Map<String, Object> options = new HashMap<>();
            options.put("ad_key_width", adWidth);
            options.put("ad_key_height", adHeight);
            // The same token is passed both as the user_id option and again as the second request
            // argument.
            options.put("user_id", DeviceInfoUtils.HzParameter.getToken());


            WMNativeAdRequest wmNativeAdRequest = new WMNativeAdRequest(placementId, DeviceInfoUtils.HzParameter.getToken(), refreshInterval, options
            );
            nativeAd = new WMNativeAd(activityRef.get(), wmNativeAdRequest);
        }
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onError(WindMillError error, String s) {
                Log.d(logTag, "[onAdLoadedFail]" + " code:" + error.getErrorCode() + "  msg:" + error.getMessage());
                loading = false;
                loaded = false;
                if (callback != null) {
                    callback.onAdLoaded(new AdError2(String.valueOf(error.getErrorCode()), error.getMessage()));
                }
            }

            @Override
            public void onFeedAdLoad(String placementId) {
                Log.d(logTag, "[onAdLoaded]");
                loaded = true;
                loading = false;

                List<WMNativeAdData> nativeADDataList = nativeAd.getNativeADDataList();
                if (nativeADDataList == null || nativeADDataList.size() == 0) {
                    loaded = false;
                    if (callback != null) {
                        callback.onAdLoaded(AdError2.adListEmpty);
                    }
                } else {
                    List<AdView2> list = new ArrayList<>();
                    for (WMNativeAdData item : nativeADDataList) {
                        Log.d(logTag, item.getNetworkId() + "      " + item.isExpressAd());
                        // Each item is wrapped with the adapter's own placeId and extras, not the
                        // placementId string the listener receives.
                        list.add(new sigmob.AdLoader((Activity) activityRef.get(), item, placeId, extras));
                    }

                    if (callback != null) {
                        callback.onAdsLoaded(list);
                    }
                }
            }
        });
    }

    @Override
    public void setRefreshInterval(int secs) {
        refreshInterval = secs;
    }

    /**
     * Only when the loading flag is set does this destroy the SDK ad and drop nativeAd and the
     * callback; otherwise only the base cleanup runs and the existing ad object stays for the next
     * load.
     */
    @Override
    public void destroy() {
        super.destroy();

        if (!loading) {
            return;
        }

        nativeAd.destroy();
        loading = false;
        nativeAd = null;
        callback = null;
    }

    @Override
    public void setListener(AdBaseListener listener) {

    }


    @Override
    public void setLoadCallback(AdLoadCallback callback) {
        this.callback = callback;
    }


    /**
     * 广告是否加载完成
     */
    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void load() {
        loadNativeAd();
    }

    @Override
    public void setTimeout(int secs) {

    }

    @Override
    public AdModels2 getAdInfo() {
        return null;
    }
}
