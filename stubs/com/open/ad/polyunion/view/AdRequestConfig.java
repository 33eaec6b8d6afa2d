// Stand-in for the Cloooud (OpenAD) SDK's AdRequestConfig: one ad request (type, slot, size), built by
// its Builder.
package com.open.ad.polyunion.view;

public class AdRequestConfig {
    public enum VideoAutoPlayPolicy { ALWAYS, WIFI, NEVER }

    public int adType;
    public String slotId;
    public int widthDp;
    public int heightDp;
    public int requestCount = 1;

    public static class Builder {
        private final AdRequestConfig config = new AdRequestConfig();

        public Builder AdType(int adType) { config.adType = adType; return this; }
        public Builder slotId(String slotId) { config.slotId = slotId; return this; }
        public Builder widthDp(int widthDp) { config.widthDp = widthDp; return this; }
        public Builder heightDp(int heightDp) { config.heightDp = heightDp; return this; }
        public Builder bannerInterval(int seconds) { return this; }
        public Builder isVideoVoiceOn(boolean on) { return this; }
        public Builder requestCount(int count) { config.requestCount = count; return this; }
        public Builder videoAutoPlayPolicy(VideoAutoPlayPolicy policy) { return this; }
        public Builder showDownloadConfirmDialog(boolean show) { return this; }
        public AdRequestConfig build() { return config; }
    }
}
