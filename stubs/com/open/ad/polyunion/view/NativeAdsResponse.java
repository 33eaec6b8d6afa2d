// Stand-in for the Cloooud (OpenAD) SDK's NativeAdsResponse: one loaded native ad, its creative and
// price; a view bound with registerViewForInteraction reports its clicks.
package com.open.ad.polyunion.view;

import android.view.View;

public class NativeAdsResponse {
    private final String slotId;
    private Runnable clickListener;

    public NativeAdsResponse(String slotId) {
        this.slotId = slotId;
    }

    public String getTitle() { return "Ad"; }

    public String getDesc() { return "Ad " + slotId; }

    public String getIconUrl() { return ""; }

    public String getImageUrl() { return ""; }

    public String getButtonText() { return "Open"; }

    public double getPrice() { return 1.0; }

    public void setClickListener(Runnable clickListener) {
        this.clickListener = clickListener;
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.run();
            }
        });
    }
}
