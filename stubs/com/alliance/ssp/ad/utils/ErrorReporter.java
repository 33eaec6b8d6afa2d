// Stand-in for com.alliance.ssp.ad.utils.ErrorReporter (Alliance/NM SSP): screen size helper.
package com.alliance.ssp.ad.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
