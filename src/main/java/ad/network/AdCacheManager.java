package ad.network;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNativeAdInfo;
import com.hz.ad.sdk.R;

/** Builds the app's own view for a native ad that TopOn serves in a full-screen format. */
public class AdCacheManager {

    /** fullScreen picks the full-screen layout over the feed one. */
    public static View buildMediationView(Context context, ATNativeAdInfo nativeAdInfo, ATAdInfo adInfo, boolean fullScreen) {
        if (context == null || nativeAdInfo == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(fullScreen ? R.layout.full_ad_item : R.layout.native_ad_item, null);
        NativeAdViewBinder.bindView(context, nativeAdInfo.getAdMaterial(), view, null);
        return view;
    }
}
