package ad.network;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.IATThirdPartyMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.hz.ad.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a self-rendered TopOn native ad layout (native_ad_item, full_ad_item, patch_ad_item) with the
 * ad's material and names its clickable and close views in the prepare info.
 */
public class NativeAdViewBinder {

    public static void bindView(Context context, IATThirdPartyMaterial material, View view, ATNativePrepareExInfo prepareInfo) {
        bindView(context, material, view, prepareInfo, 0);
    }

    /** position is the ad's index in its feed; it is kept on the view as its tag. */
    public static void bindView(Context context, IATThirdPartyMaterial material, View view, ATNativePrepareExInfo prepareInfo, int position) {
        if (material == null || view == null) {
            return;
        }
        view.setTag(position);
        TextView title = view.findViewById(R.id.native_ad_title);
        TextView desc = view.findViewById(R.id.native_ad_desc);
        TextView action = view.findViewById(R.id.native_ad_action);
        setText(title, material.getTitle());
        setText(desc, material.getDescriptionText());
        setText(action, material.getCallToActionText());
        if (prepareInfo != null) {
            List<View> clickViews = new ArrayList<>();
            for (View v : new View[]{title, desc, action}) {
                if (v != null) {
                    clickViews.add(v);
                }
            }
            prepareInfo.setClickViewList(clickViews);
            prepareInfo.setCloseView(view.findViewById(R.id.native_ad_close));
        }
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }
}
