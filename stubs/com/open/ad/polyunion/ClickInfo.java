// Stand-in for the Cloooud (OpenAD) SDK's ClickInfo: where and how long a click on an ad was.
package com.open.ad.polyunion;

public class ClickInfo {
    public final String bidId;
    public final int downX, downY, upX, upY, width, height;
    public final long clickDuration, showDuration;

    public ClickInfo(String bidId, int downX, int downY, int upX, int upY, int width, int height, long clickDuration, long showDuration) {
        this.bidId = bidId;
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
        this.width = width;
        this.height = height;
        this.clickDuration = clickDuration;
        this.showDuration = showDuration;
    }
}
