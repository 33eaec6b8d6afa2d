package com.hz.ad.sdk.topon.cloooud;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen helpers of the Cloooud adapters. */
public class Util {

    /** The screen's width and height in dp. */
    public static int[] getScreenSizeInDP(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{Math.round(metrics.widthPixels / metrics.density), Math.round(metrics.heightPixels / metrics.density)};
    }
}
