// Stand-in for com.alliance.ssp.ad.utils.ContextUtils (Alliance/NM SSP): the context of an ad's activity.
package com.alliance.ssp.ad.utils;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public final class ContextUtils {
    private ContextUtils() {
    }

    public static Context getContext(WeakReference<Activity> activityRef) {
        return activityRef == null ? null : activityRef.get();
    }
}
