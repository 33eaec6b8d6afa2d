// Stand-in for com.fl.saas.api.mixNative.NativePrepareInfo (FL/Yd SaaS native prepare options).
package com.fl.saas.api.mixNative;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

public class NativePrepareInfo {
    private Activity activity;

    public void setActivity(Activity activity) { this.activity = activity; }

    public Activity getActivity() { return activity; }
    private List<View> clickViews = new ArrayList<>();
    public void setClickViews(List<View> clickViews) { this.clickViews = clickViews; }
    /** The views whose click opens the ad (a copy the ad may add to). */
    public List<View> getAllClickViews() { return new ArrayList<>(clickViews); }
}
