// Stand-in for com.alliance.ssp.ad.utils.ActivityOutcome (Alliance/NM SSP): draws one of the SDK's
// drawables (the "ad" badges) into a bitmap.
package com.alliance.ssp.ad.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class ActivityOutcome {
    private ActivityOutcome() {
    }

    public static Bitmap GlobalAdState(Context context, int drawableId) {
        Drawable drawable = context.getDrawable(drawableId);
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
