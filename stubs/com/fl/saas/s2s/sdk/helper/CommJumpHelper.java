// Stand-in for the FL SaaS SDK's CommJumpHelper: opens a clicked ad's deeplink, else its landing page.
package com.fl.saas.s2s.sdk.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class CommJumpHelper {
    private static final CommJumpHelper INSTANCE = new CommJumpHelper();

    private CommJumpHelper() {
    }

    public static CommJumpHelper getInstance() {
        return INSTANCE;
    }

    public void jump(Activity activity, AdInfoPoJo ad) {
        String url = !TextUtils.isEmpty(ad.deep_url) ? ad.deep_url : ad.click_url;
        if (!TextUtils.isEmpty(url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /** The stand-in shows no download dialog, so there is none to dismiss. */
    public void dismissDownLoadDialog() {
    }
}
