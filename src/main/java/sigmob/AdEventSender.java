package sigmob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hz.ad.sdk.R;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Renders a self-rendered ToBid native ad into the app's native_ad_item layout, binds its clickable
 * views, and hands the rendered creative (title, desc, ctaText) to the extras callback.
 */
public class AdEventSender implements WMNativeAdRender<WMNativeAdData> {
    private Consumer<Map<String, Object>> extrasCallback;

    public void setExtrasCallback(Consumer<Map<String, Object>> extrasCallback) {
        this.extrasCallback = extrasCallback;
    }

    @Override
    public View createView(Context context, int adPatternType) {
        return LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
    }

    @Override
    public void renderAdView(View view, WMNativeAdData adData) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("title", adData.getTitle());
        extras.put("desc", adData.getDesc());
        extras.put("ctaText", adData.getCTAText());
        List<View> clickViews = new ArrayList<>();
        int[] ids = {R.id.native_ad_title, R.id.native_ad_desc, R.id.native_ad_action};
        String[] keys = {"title", "desc", "ctaText"};
        for (int i = 0; i < ids.length; i++) {
            TextView text = view.findViewById(ids[i]);
            Object value = extras.get(keys[i]);
            text.setText(value == null ? "" : value.toString());
            clickViews.add(text);
        }
        adData.bindViewForInteraction(view.getContext(), view, clickViews, null, view.findViewById(R.id.native_ad_close));
        if (extrasCallback != null) {
            extrasCallback.accept(extras);
        }
    }
}
